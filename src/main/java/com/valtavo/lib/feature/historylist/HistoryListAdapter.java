/*
 * Shows connection history in a RecyclerView, with ad slots mixed in between the server entries.
 * The owner fills the public items list and calls a notify method. getItemViewType returns type 1
 * for an entry that has a server and type 2 for one without. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills only the server rows. A click on a row
 * passes the adapter and that row's server to HistoryItemClickListener, and subclasses supply
 * onServerClicked.
 */
package com.valtavo.lib.feature.historylist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.util.ConfigUtils;
import com.valtavo.lib.util.SignalUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, indexed by adapter position. Callers change it directly and must notify the
     * adapter afterwards. An entry whose getServer() is null is shown as an ad slot.
     */
    public final ArrayList<HistoryItem> items = new ArrayList<>();

    /**
     * Set the first time position 0 is bound, so the delayed focus request runs once per adapter
     * instance.
     */
    public Boolean initialized = false;

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 1 gets the server row layout, and any other type gets the ad layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_server_history_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_item, parent, false);
        }
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // The row's child views are looked up once here and kept in the holder, so binding
            // does not search the view tree again.
            holder = new ServerListViewHolder(view);
            ((ServerListViewHolder) holder).itemContainer = view.findViewById(R.id.item_container);
            ((ServerListViewHolder) holder).flagImage = view.findViewById(R.id.flag_image);
            ((ServerListViewHolder) holder).statusIcon = view.findViewById(R.id.status_icon);
            ((ServerListViewHolder) holder).signalIcon = view.findViewById(R.id.signal_icon);
            ((ServerListViewHolder) holder).nameText = view.findViewById(R.id.name_text);
            TextView subtitleText = view.findViewById(R.id.subtitle_text);
            ((ServerListViewHolder) holder).dateText = view.findViewById(R.id.date_text);
            ((ServerListViewHolder) holder).bottomDivider = view.findViewById(R.id.bottom_divider);
            ((ServerListViewHolder) holder).topDivider = view.findViewById(R.id.topDivider);
        } else {
            holder = new NativeAdsViewHolder(view);
            NativeAdView nativeAdView = view.findViewById(R.id.native_ad_view);
        }

        return holder;
    }

    // 1 = server entry, 2 = native ad slot
    @Override
    public final int getItemViewType(int position) {
        // Example: for items [entry with server, entry with null server] the types are 1 and 2.
        HistoryItem historyItem = items.get(position);
        if (historyItem.getServer() == null) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // On the first bind of position 0, focus is requested on item_container 100 ms later,
        // after the row is laid out. If that first row is an ad, it has no item_container and
        // nothing is focused. The flag is still set, so focus is not tried again.
        if (!initialized && position == 0) {
            initialized = true;

            try {
                View itemContainer = holder.itemView.findViewById(R.id.item_container);
                if (itemContainer != null) {
                    new Handler().postDelayed(itemContainer::requestFocus, 100);
                }
            } catch (Exception nOSuchMethodError) {
                nOSuchMethodError.printStackTrace();
            }
        }
        // Ad rows (type 2) are left exactly as they were inflated.
        if (holder.getItemViewType() == 1) {
            ServerListViewHolder historyListViewHolder = (ServerListViewHolder) holder;
            ImageView statusIcon = historyListViewHolder.statusIcon;
            Server server = items.get(position).getServer();
            ImageView flagImage = historyListViewHolder.flagImage;
            String flagUrl = server.getFlagUrl();
            // The flag is loaded through the application context, so the load is tied to the
            // application's lifecycle rather than to an activity's.
            Glide.with(App.instance
                    .getApplicationContext())
                    .load(flagUrl)
                    .into(flagImage);

            historyListViewHolder.nameText.setText(server.getName());
            // Pattern: two-digit day, abbreviated month, year, and 24-hour time, in the device's
            // default locale. A formatter is created on every bind.
            historyListViewHolder.dateText.setText(new SimpleDateFormat("dd MMM, yyyy, HH:mm",
                    Locale.getDefault()).format(new Date(items.get(position).getTime())));
            Context context = historyListViewHolder.itemView.getContext();
            SignalUtils.setSignalIcon(historyListViewHolder.signalIcon, server.getSignal(), ConfigUtils.isNewDesign(context));
            final boolean useNewStyle = ConfigUtils.isNewDesign(context);
            int statusRes;
            // PRO gets the pro icon, and every other status falls to the free icon. A null status
            // would throw NullPointerException in the switch.
            switch (server.getStatus()) {
                case PRO:
                    if (useNewStyle) {
                        statusRes = R.drawable.ic_status_pro_new;
                    } else {
                        statusRes = R.drawable.ic_status_pro;
                    }
                    break;
                default:
                    if (useNewStyle) {
                        statusRes = R.drawable.ic_status_free_new;
                    } else {
                        statusRes = R.drawable.ic_status_free;
                    }
                    break;
            }
            statusIcon.setImageResource(statusRes);
            // Example with three rows: row 0 hides its bottom divider, row 2 hides its top
            // divider, and row 1 shows both. A single row hides both.
            historyListViewHolder.bottomDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            historyListViewHolder.topDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            // A new listener is made on each bind, so a recycled holder never keeps the server of
            // the row it showed before.
            historyListViewHolder.itemContainer.setOnClickListener(new HistoryItemClickListener(this, server));
        }
    }


    /**
     * Subclasses decide what a click does. The history fragment forwards it to its presenter.
     */
    public abstract void onServerClicked(Server server);

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * All of its fields are filled in by onCreateViewHolder right after construction.
     */
    public class ServerListViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemContainer;
        public ImageView flagImage;
        public ImageView statusIcon;
        public ImageView signalIcon;
        public TextView nameText;
        public TextView dateText;
        public View bottomDivider, topDivider;


        public ServerListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds only the inflated ad layout and has no fields of its own.
     */
    public class NativeAdsViewHolder extends RecyclerView.ViewHolder {

        public NativeAdsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
