package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;

import java.util.function.Predicate;

/**
 * Matches the exact, case-sensitive package name. Used with removeIf to drop filtered apps.
 */
public final class PackageNamePredicate implements Predicate {
    public final String packageName;

    public PackageNamePredicate(String str) {
        this.packageName = str;
    }

    @Override
    public final boolean test(Object obj) {
        return ((ApplicationInfo) obj).packageName.equals(this.packageName);
    }
}
