package com.valtavo.lib.feature.filter;

/**
 * Lets AppCheckClickListener mark the fragment as changed and refresh its summary.
 */
public final class FilterChangeListener implements FilterListAdapter.OnCahgesListener {
    public final FilterFragment fragment;

    public FilterChangeListener(FilterFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }
}
