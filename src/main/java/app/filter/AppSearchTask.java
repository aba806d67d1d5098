package app.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;

public final class AppSearchTask implements Runnable {
    public final SearchTextWatcher watcher;
    public final CharSequence query;

    public AppSearchTask(SearchTextWatcher searchTextWatcher, CharSequence charSequence) {
        this.watcher = searchTextWatcher;
        this.query = charSequence;
    }

    @Override
    public final void run() {
        SearchTextWatcher searchTextWatcher = this.watcher;
        CharSequence charSequence = this.query;
        AppListAdapter appListAdapter = searchTextWatcher.fragment.adapter;
        String query = String.valueOf(charSequence);
        // installedApps is emptied first, so both branches rebuild it from scratch.
        appListAdapter.installedApps.clear();
        if (query.isEmpty()) {
            appListAdapter.installedApps.clear();
            // An empty query restores every app and sorts the apps in the filter first.
            appListAdapter.installedApps.addAll(appListAdapter.visibleApps);
            Collections.sort(appListAdapter.installedApps, new AppComparator(appListAdapter));
            appListAdapter.notifyDataSetChanged();
        } else {
            for (ApplicationInfo applicationInfo : appListAdapter.visibleApps) {
                String label;
                // When the label lookup fails or there is no package manager, the label is empty
                // and the package name is used instead.
                if (applicationInfo != null) {
                    try {
                        Context context = appListAdapter.context;
                        if (context != null && context.getPackageManager() != null
                                && applicationInfo.loadLabel(appListAdapter.context.getPackageManager()) != null) {
                            label = applicationInfo.loadLabel(appListAdapter.context.getPackageManager()).toString();
                        } else {
                            label = "";
                        }
                    } catch (Exception e) {
                        label = "";
                    }
                } else {
                    label = "";
                }
                // Match on the package name when the app has no label
                if (label.isEmpty()) {
                    label = applicationInfo.packageName;
                }
                // Case-insensitive substring match. For example, the query "map" matches the label
                // "Photo Maps".
                if (label.toLowerCase().contains(query.toLowerCase())) {
                    appListAdapter.installedApps.add(applicationInfo);
                }
            }
            // Matches keep the order of visibleApps. A non-empty query is not re-sorted.
            appListAdapter.notifyDataSetChanged();
        }
    }
}
