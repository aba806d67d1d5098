/*
 * Shows a list of string keys as rows, each with a remote icon, a highlighted background and a
 * check mark when the key equals selectedKey. Binding picks the icon name from the key and adds a
 * "_dark" suffix when the app or system is in night mode, then loads it with Glide. Row clicks go
 * to a FilterClickListener that receives this adapter and the row's position.
 */
package com.valtavo.lib.feature.serverlist;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtavo.lib.App;

import java.util.ArrayList;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnFilterListener listener;
    /**
     * The keys shown, one row per entry in list order, so the item count is always the size of
     * this list.
     */
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * Every row whose key equals this string is drawn as selected; the comparison uses equals, so
     * duplicate keys would all be highlighted.
     */
    public String selectedKey = "";


    public int selectedPosition = -1;

    public FilterListAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131623971, parent, false);

        FilterViewHolder viewHolder = new FilterViewHolder(view);

        viewHolder.rowView = view.findViewById(2131427639);
        viewHolder.iconView = view.findViewById(2131427454);
        viewHolder.checkView = view.findViewById(2131427453);

        return viewHolder;
    }


    public interface OnFilterListener {
        void onFilterChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FilterViewHolder filterViewHolder = ((FilterViewHolder) holder);
        View rowView = filterViewHolder.rowView;
        ImageView checkView = filterViewHolder.checkView;

        // A new click listener is attached on every bind, so a recycled row always carries the
        // position it was last bound to.
        rowView.setOnClickListener(new FilterClickListener(this, position));

        String item = items.get(position);
        if (item.equals(selectedKey)) {
            rowView.setBackgroundResource(2131230957);
            checkView.setVisibility(View.VISIBLE);
        } else {
            rowView.setBackgroundResource(2131230948);
            checkView.setVisibility(View.GONE);
        }


        ImageView iconView = filterViewHolder.iconView;
        String item1 = items.get(position);

        Context context = App.instance.getApplicationContext();
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // Dark icons follow the app's night mode, or the system setting when the app does not force one
        boolean darkTheme = nightMode == AppCompatDelegate.MODE_NIGHT_YES
                || nightMode != AppCompatDelegate.MODE_NIGHT_NO
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // For example, key "abc" loads "abc_dark.png" in dark theme and "abc.png" otherwise.
        String imageUrl = "https://api.vpnprovider.example/images-services/" + item1 + (darkTheme ? "_dark" : "") + ".png";

        // The request is made with the application context, so Glide ties it to the application
        // rather than to the screen's lifecycle.
        Glide.with(App.instance.getApplicationContext()).load(imageUrl).into(iconView);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {


        public View rowView;

        public ImageView iconView;

        public ImageView checkView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
