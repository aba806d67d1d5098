package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;
import android.widget.CompoundButton;

import com.valtavo.lib.R;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterFragment fragment;

    public SelectAllCheckListener(FilterFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FilterFragment filterAppsFragment = this.fragment;
        // The check box carries the select-all text in this layout.
        // Checking adds only the apps currently shown, so during a search only the matches are
        // added. Unchecking clears the whole filter, hidden apps included.
        if (isChecked) {
            compoundButton.setText(filterAppsFragment.getResources().getString(R.string.unselect));
            FilterListAdapter appListAdapter = filterAppsFragment.adapter;
            for (ApplicationInfo applicationInfo : appListAdapter.apps) {
                appListAdapter.selection.getApps().add(applicationInfo.packageName);
            }
            appListAdapter.notifyDataSetChanged();
        } else {
            compoundButton.setText(filterAppsFragment.getResources().getString(R.string.select_all));
            FilterListAdapter appListAdapter = filterAppsFragment.adapter;
            appListAdapter.selection.getApps().clear();
            appListAdapter.notifyDataSetChanged();
        }
        // Both cases mark the changes as unsaved, so the apply button will persist them.
        filterAppsFragment.filterEnabled = true;
        filterAppsFragment.updateSummary();
    }
}
