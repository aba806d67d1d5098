/*
 * Shows installed apps as rows with a label, an icon and a checkbox whose checked state comes from
 * the shared FilteredApps set of package names. The owning fragment fills apps and allApps and
 * sets selection, context and changeListener before the list is shown. Each checkbox click goes to
 * an AppCheckClickListener given the adapter, the holder and the app.
 */
package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.FilteredApps;

import java.util.ArrayList;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterListViewHolder> {

    /**
     * The rows on screen; getItemCount and binding read this list.
     */
    public ArrayList<ApplicationInfo> apps;
    /**
     * A second list the fragment fills with every scanned app.
     */
    public ArrayList<ApplicationInfo> allApps;
    /**
     * Its app set holds package names, so it is checked by packageName.
     */
    public FilteredApps selection;
    public FragmentActivity context;
    public interface OnCahgesListener {
    }

    public FilterChangeListener changeListener;

    @NonNull
    @Override
    public final FilterListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_list, parent, false);

        FilterListViewHolder vh = new FilterListViewHolder(view);

        vh.checkBox = view.findViewById(R.id.checkbox);
        vh.iconView = view.findViewById(R.id.image);
        vh.labelView = view.findViewById(R.id.text);

        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull FilterListViewHolder vh, int position) {

        FragmentActivity context = this.context;

        ApplicationInfo app = apps.get(position);
        String appLabel = "";

        // The label is loaded inside a try, because loadLabel goes to the PackageManager and any
        // failure leaves the label empty.
        if (app != null && context != null)
            try {
                if (context.getPackageManager() != null && app.loadLabel(context.getPackageManager()) != null) {
                    appLabel = app.loadLabel(context.getPackageManager()).toString();
                }
            } catch (Exception exception) {
            }

        // Fallback: an app whose label is empty or failed to load shows its package name instead.
        if (appLabel.isEmpty()) {
            appLabel = app.packageName;
        }

        TextView appLabelView = vh.labelView;
        CheckBox appCheckView = vh.checkBox;

        appLabelView.setText(appLabel);
        vh.iconView.setImageDrawable(app.loadIcon(context.getPackageManager()));
        // The package name is stored as the checkbox tag.
        appCheckView.setTag(app.packageName);
        // The box is first cleared, then checked only if the package name is in the selection, so
        // a recycled row never keeps the old app's state.
        appCheckView.setChecked(false);
        appCheckView.setChecked(
                selection.getApps().contains(app.packageName)
        );

        // A new listener on each bind, so a recycled holder acts on the app it now shows.
        appCheckView.setOnClickListener(
                new AppCheckClickListener(
                        this,
                        vh,
                        app
                )
        );
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    public class FilterListViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public ImageView iconView;
        public TextView labelView;

        public FilterListViewHolder(View view) {
            super(view);
        }
    }

}
