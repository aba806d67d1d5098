package app.filter;

import android.content.pm.ApplicationInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import vpn.uae.R;

public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterAppsFragment fragment;

    public SelectAllListener(FilterAppsFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FilterAppsFragment filterAppsFragment = this.fragment;
        TextView textView = filterAppsFragment.selectText;
        // Checking adds only the apps currently shown, so during a search only the matches are
        // added. Unchecking clears the whole filter, hidden apps included.
        if (z) {
            textView.setText(filterAppsFragment.getResources().getString(R.string.unselect));
            AppListAdapter appListAdapter = filterAppsFragment.adapter;
            for (ApplicationInfo applicationInfo : appListAdapter.installedApps) {
                appListAdapter.filter.getApps().add(applicationInfo.packageName);
            }
            appListAdapter.notifyDataSetChanged();
        } else {
            textView.setText(filterAppsFragment.getResources().getString(R.string.select_all));
            AppListAdapter appListAdapter = filterAppsFragment.adapter;
            appListAdapter.filter.getApps().clear();
            appListAdapter.notifyDataSetChanged();
        }
        // Both cases mark the changes as unsaved, so the apply button will persist them.
        filterAppsFragment.saveEnabled = true;
        filterAppsFragment.updateSummary();
    }
}
