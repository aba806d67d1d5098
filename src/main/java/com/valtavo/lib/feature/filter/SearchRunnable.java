/*
 * Search step of the app filter that rebuilds the adapter's shown list from the full list. An
 * empty query restores every app, sorted with selected apps first. Any other query keeps the apps
 * whose label contains it, ignoring case, in the order of the full list.
 */
package com.valtavo.lib.feature.filter;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;

public final class SearchRunnable implements Runnable {
    public final FilterFragment fragment;
    public final CharSequence query;

    public SearchRunnable(FilterFragment fragment, CharSequence charSequence) {
        this.fragment = fragment;
        this.query = charSequence;
    }

    @Override
    public final void run() {
        CharSequence charSequence = this.query;
        FilterListAdapter appListAdapter = fragment.adapter;
        String query = String.valueOf(charSequence);
        // The shown list is always rebuilt from scratch, so earlier results never carry over.
        appListAdapter.apps.clear();
        if (query.isEmpty()) {
            appListAdapter.apps.clear();
            appListAdapter.apps.addAll(appListAdapter.allApps);
            // Only the empty-query path sorts, and it uses AppComparator to put selected apps at
            // the top.
            Collections.sort(appListAdapter.apps, new AppComparator(appListAdapter));
            appListAdapter.notifyDataSetChanged();
        } else {
            for (ApplicationInfo applicationInfo : appListAdapter.allApps) {
                String label;
                if (applicationInfo != null) {
                    // Any exception from loading the label counts as having no label.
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
                // Both sides are lower-cased. For example, the query "Edit" matches the label
                // "Photo Editor" because "photo editor" contains "edit".
                if (label.toLowerCase().contains(query.toLowerCase())) {
                    appListAdapter.apps.add(applicationInfo);
                }
            }
            // The adapter is notified once after the loop, not once per match.
            appListAdapter.notifyDataSetChanged();
        }
    }
}
