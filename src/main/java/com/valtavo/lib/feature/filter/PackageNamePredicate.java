/*
 * Matches an ApplicationInfo whose package name equals the stored one. FilterRootClickListener
 * passes it to removeIf to drop each selected package, and an entry with a null package name
 * throws.
 */
package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;

import java.util.function.Predicate;

public final class PackageNamePredicate implements Predicate<ApplicationInfo> {
    public final String packageName;

    public PackageNamePredicate(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final boolean test(ApplicationInfo app) {
        return app.packageName.equals(this.packageName);
    }
}
