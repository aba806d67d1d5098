/*
 * Reports whether the app's installer package name starts with the Play Store prefix, answering
 * true without checking whenever App.initialized is false.
 */
package app.installer;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valtavo.lib.App;

import java.io.IOException;

public abstract class InstallSourceCheck extends IOException {
    public static final int DEFAULT_CODE = 0;

    public static boolean isInstalledFromPlayStore(Context context) {
        PackageManager pm = context.getPackageManager();
        String installer = pm.getInstallerPackageName(context.getPackageName());
        if (!App.initialized) return true;
        // A null installer name gives false.
        return installer != null && installer.startsWith("com.android.vending");
    }
}
