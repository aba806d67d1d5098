package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;
import android.view.View;

public final class AppCheckClickListener implements View.OnClickListener {
    public final FilterListAdapter adapter;
    public final FilterListAdapter.FilterListViewHolder holder;
    public final ApplicationInfo applicationInfo;

    public AppCheckClickListener(FilterListAdapter appListAdapter, FilterListAdapter.FilterListViewHolder appViewHolder, ApplicationInfo applicationInfo) {
        this.adapter = appListAdapter;
        this.holder = appViewHolder;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final void onClick(View view) {
        FilterListAdapter appListAdapter = this.adapter;
        FilterListAdapter.FilterListViewHolder appViewHolder = this.holder;
        ApplicationInfo applicationInfo = this.applicationInfo;
        // Adds or removes the package name to match the checkbox's current state. The list is not
        // re-sorted here.
        if (appViewHolder.checkBox.isChecked()) {
            appListAdapter.selection.getApps().add(applicationInfo.packageName);
        } else {
            appListAdapter.selection.getApps().remove(applicationInfo.packageName);
        }
        FilterChangeListener selectionListener = appListAdapter.changeListener;
        // Without a selection listener the filter still changes, but the fragment is not marked as
        // changed, so apply reports no changes.
        if (selectionListener != null) {
            FilterFragment filterAppsFragment = selectionListener.fragment;
            filterAppsFragment.filterEnabled = true;
            filterAppsFragment.updateSummary();
        }
    }
}
