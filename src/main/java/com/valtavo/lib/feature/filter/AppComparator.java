/*
 * Comparator for the filter list that orders apps by whether their package name is in the
 * adapter's current selection.
 */
package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;

import java.util.Comparator;

// Puts the apps that are in the filter first
public final class AppComparator implements Comparator<ApplicationInfo> {
    public final FilterListAdapter model;

    public AppComparator(FilterListAdapter appListAdapter) {
        this.model = appListAdapter;
    }

    @Override
    public final int compare(ApplicationInfo app1, ApplicationInfo app2) {
        // The arguments are swapped so that selected apps sort first. For example, if app1 is
        // unselected and app2 selected, compare(true, false) is positive and app1 goes after app2.
        // Equal membership gives 0, and Collections.sort is stable, so those apps keep their
        // previous order.
        return Boolean.compare(this.model.selection.getApps().contains(app2.packageName), this.model.selection.getApps().contains(app1.packageName));
    }
}
