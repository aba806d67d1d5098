/*
 * Binds installed applications into checkbox rows of a RecyclerView and tracks which package names
 * are selected in the FilteredApps set it is given. The constructor makes sure that set exists, so
 * binding can query it without null checks. Each bound row shows the app's label, or its package
 * name when no label can be read, along with its icon and a checkbox whose state comes from the
 * set. Clicks go to AppCheckClickListener with this adapter, the holder and the app.
 */
package app.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.data.pojo.FilteredApps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import vpn.uae.R;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Positions and the item count come from this list, so it must be filled before rows can be
     * bound.
     */
    public List<ApplicationInfo> installedApps = new ArrayList<>();
    public List<ApplicationInfo> visibleApps = new ArrayList<>();
    public FilteredApps filter;
    public Context context;
    public SelectionListener listener;

    public AppListAdapter(Context context, FilteredApps filter) {
        this.filter = filter;
        // A filter built without an apps set would otherwise make every bind throw at the contains
        // check.
        if (filter.getApps() == null) {
            this.filter.setApps(new HashSet<>());
        }
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_list_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder item = (AppViewHolder) holder;
        ApplicationInfo info = installedApps.get(position);
        String name;
        try {

            // Label loading guards against a null context, package manager or label, and any
            // exception falls back to the empty name, so the package name is shown instead.
            name = info != null && context != null && context.getPackageManager() != null && info.loadLabel(context.getPackageManager()) != null ? info.loadLabel(context.getPackageManager()).toString() : "";
        } catch (Exception e) {
            name = "";
        }
        String app = name.isEmpty() ? info.packageName : name;
        item.nameView.setText(app);
        item.iconView.setImageDrawable(info.loadIcon(context.getPackageManager()));
        // The checkbox view carries the package name of the row as its tag.
        item.selectedCheckBox.setTag(info.packageName);
        // A recycled holder may still show the previous row's check, so the state is first reset
        // and then set from the selection set.
        item.selectedCheckBox.setChecked(false);
        item.selectedCheckBox.setChecked(filter.getApps().contains(info.packageName));
        item.selectedCheckBox.setOnClickListener(new AppCheckClickListener(this, item, info));

    }

    @Override
    public int getItemCount() {
        return installedApps.size();
    }

    public interface SelectionListener {
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public CheckBox selectedCheckBox;
        public ImageView iconView;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            selectedCheckBox = itemView.findViewById(R.id.app_selected);
            iconView = itemView.findViewById(R.id.app_icon);
            nameView = itemView.findViewById(R.id.app_name);

        }
    }
}
