/*
 * Save button of the app filter. When the selection was changed, it writes the selection as JSON
 * to preferences. It also writes the package names that are not selected, one per line, and may
 * reset the package-off flag. A toast then reports either that changes were applied or that there
 * were none.
 */
package com.valtavo.lib.feature.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.stream.Collectors;

import com.valtavo.lib.R;

public final class FilterRootClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    public FilterRootClickListener(FilterFragment filterAppsFragment) {
        this.fragment = filterAppsFragment;
    }

    @Override
    public final void onClick(View view) {
        FilterFragment filterAppsFragment = this.fragment;
        String unfilteredPackages = "";
        FragmentActivity activity;
        Resources resources;
        int messageId;
        // The flag is set when the selection was touched, for example by SelectAllCheckListener.
        // Otherwise nothing is saved.
        if (filterAppsFragment.filterEnabled) {
            Context context = filterAppsFragment.getActivity();
            Gson gson = new Gson();
            // The filter settings live in the private "preference_setting" file.
            SharedPreferences sharedPreferences = context.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
            // commit writes synchronously, so the selection is on disk before the rest of the
            // handler runs.
            sharedPreferences.edit().putString("key_vpn_filter", gson.toJson(filterAppsFragment.adapter.selection)).commit();
            FilterListAdapter appListAdapter = filterAppsFragment.adapter;
            // Collect the apps that are not in the filter, one per line
            ArrayList arrayList = new ArrayList(appListAdapter.allApps);
            // Both branches remove every selected package from a copy of all apps and join the
            // rest. The stream join puts no newline after the last name, while the loop does. For
            // example, unselected apps a and b give "a\nb" and "a\nb\n".
            if (Build.VERSION.SDK_INT >= 24) {
                Iterator<String> it = appListAdapter.selection.getApps().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    // removeIf drops every entry with that package name, not just the first.
                    arrayList.removeIf(new PackageNamePredicate(next));
                }
                unfilteredPackages = (String) arrayList.stream().map(PackageNameFunction.INSTANCE).collect(Collectors.joining("\n"));
            } else {
                Iterator<String> it2 = appListAdapter.selection.getApps().iterator();
                while (it2.hasNext()) {
                    String next2 = it2.next();
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        if (((ApplicationInfo) it3.next()).packageName.equals(next2)) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException during the loop.
                            it3.remove();
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    sb.append(((ApplicationInfo) it4.next()).packageName);
                    sb.append("\n");
                }
                unfilteredPackages = sb.toString();
            }
            sharedPreferences.edit().putString("key_vpn_filter_ss", unfilteredPackages).commit();
            // The stored own package name defaults to "" when missing. If it is not in the
            // selection, the package-off flag is cleared with an asynchronous apply.
            if (!filterAppsFragment.adapter.selection.getApps().contains(sharedPreferences.getString("key_this_package", ""))) {
                sharedPreferences.edit().putBoolean("key_package_off", false).apply();
            }
            activity = filterAppsFragment.getActivity();
            resources = filterAppsFragment.getResources();
            messageId = R.string.changes_applied;
        } else {
            activity = filterAppsFragment.getActivity();
            resources = filterAppsFragment.getResources();
            messageId = R.string.no_changes;
        }
        // One toast covers both paths, with only the message resource chosen above.
        Toast.makeText(activity, resources.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
