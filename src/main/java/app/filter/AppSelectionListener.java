package app.filter;

/**
 * Lets AppCheckListener mark the fragment as changed and refresh its summary.
 */
public final class AppSelectionListener implements AppListAdapter.SelectionListener {
    public final FilterAppsFragment fragment;

    public AppSelectionListener(FilterAppsFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }
}
