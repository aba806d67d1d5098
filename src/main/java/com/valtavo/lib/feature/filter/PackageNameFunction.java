/*
 * Stateless mapper from an ApplicationInfo to its package name. FilterRootClickListener uses it to
 * join the unselected packages on API 24 and above.
 */
package com.valtavo.lib.feature.filter;

import android.content.pm.ApplicationInfo;

import java.util.function.Function;

public final class PackageNameFunction implements Function<ApplicationInfo, String> {
    public static final PackageNameFunction INSTANCE = new PackageNameFunction();

    @Override
    public final String apply(ApplicationInfo app) {
        return app.packageName;
    }
}
