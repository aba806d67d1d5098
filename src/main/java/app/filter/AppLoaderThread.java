/*
 * Background thread that loads the installed apps into the filter adapter. It keeps only apps
 * granted the INTERNET permission and not running as uid 0, sorts them by display name, and copies
 * them to the visible list. The last step is posted to the UI thread.
 */
package app.filter;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLoaderThread extends Thread {
    public final FilterAppsFragment fragment;

    public AppLoaderThread(FilterAppsFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }

    @Override
    public void run() {
        // The empty default keeps the loop below harmless when there is no context or package
        // manager, and both lists then stay empty.
        List<ApplicationInfo> arrayList = new ArrayList<>();
        AppListAdapter appListAdapter = this.fragment.adapter;
        // Both lists are emptied first, so a second load does not duplicate entries.
        appListAdapter.installedApps.clear();
        appListAdapter.visibleApps.clear();
        if (appListAdapter.context != null && appListAdapter.context.getPackageManager() != null) {
            arrayList = appListAdapter.context.getPackageManager().getInstalledApplications(128);
        }
        // Keep only apps that may use the network
        String str = "android.permission.INTERNET";
        for (ApplicationInfo applicationInfo : arrayList) {
            // checkPermission returns 0 for a granted permission. uid 0 is the root user, so
            // system processes under that uid are left out. Null entries, null package names and a
            // missing context are skipped.
            if (!(applicationInfo == null || applicationInfo.packageName == null || appListAdapter.context == null || appListAdapter.context.getPackageManager() == null || appListAdapter.context.getPackageManager().checkPermission(str, applicationInfo.packageName) != 0 || applicationInfo.uid == 0)) {
                appListAdapter.installedApps.add(applicationInfo);
            }
        }
        if (!(appListAdapter.context == null || appListAdapter.context.getPackageManager() == null)) {
            try {
                // If sorting throws, the exception is swallowed and the list keeps the order the
                // package manager returned.
                Collections.sort(appListAdapter.installedApps, new ApplicationInfo.DisplayNameComparator(appListAdapter.context.getPackageManager()));
            } catch (Exception unused) {
            }
        }
        // The visible list starts as a full copy, before any search narrows it.
        appListAdapter.visibleApps.addAll(appListAdapter.installedApps);
        if (this.fragment.getActivity() != null) {
            // The UI step is posted only while the fragment is attached to an activity. Otherwise
            // the loaded lists stay unused.
            this.fragment.getActivity().runOnUiThread(new AppListSortTask(this));
        }
    }
}
