package app.filter;

import android.content.pm.ApplicationInfo;
import android.view.View;

public final class AppCheckListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppViewHolder holder;
    public final ApplicationInfo applicationInfo;

    public AppCheckListener(AppListAdapter appListAdapter, AppListAdapter.AppViewHolder appViewHolder, ApplicationInfo applicationInfo) {
        this.adapter = appListAdapter;
        this.holder = appViewHolder;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter appListAdapter = this.adapter;
        AppListAdapter.AppViewHolder appViewHolder = this.holder;
        ApplicationInfo applicationInfo = this.applicationInfo;
        // Adds or removes the package name to match the checkbox's current state. The list is not
        // re-sorted here.
        if (appViewHolder.selectedCheckBox.isChecked()) {
            appListAdapter.filter.getApps().add(applicationInfo.packageName);
        } else {
            appListAdapter.filter.getApps().remove(applicationInfo.packageName);
        }
        AppListAdapter.SelectionListener selectionListener = appListAdapter.listener;
        // Without a selection listener the filter still changes, but the fragment is not marked as
        // changed, so apply reports no changes.
        if (selectionListener != null) {
            // The cast requires the listener to be an AppSelectionListener. Any other
            // implementation would throw ClassCastException.
            FilterAppsFragment filterAppsFragment = ((AppSelectionListener) selectionListener).fragment;
            filterAppsFragment.saveEnabled = true;
            filterAppsFragment.updateSummary();
        }
    }
}
