package com.valtavo.lib.pem;

import android.content.Context;

import com.valtavo.lib.App;

import app.installer.SignatureLoader;

import java.io.IOException;

public class PemGenerationException extends IOException {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final Throwable getCause() {
        return null;
    }

    public static boolean hasTrustedInstaller(Context context)
    {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (App.requireStoreInstall) {
            return installer != null && (installer.contains("com.android.vending")
                    || installer.contains("huawei") || installer.contains("hms"));
        }
        return true;
    }

    /**
     * Buying in the app is off when the install source is not a trusted store.
     */
    public static boolean isPurchaseDisabled(Context context) {
        return !hasTrustedInstaller(context);
    }

    public static boolean hasTrustedInstallerInverted(Context context)
    {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (App.requireStoreInstall) {
            return true;
        }
        return installer != null && (installer.contains("com.android.vending")
                || installer.contains("huawei") || installer.contains("hms"));
    }

    /**
     * True when the running app is signed with this certificate (the hex digest SignatureLoader
     * gives); false for none.
     */
    public static boolean isSupported(String certificate) {
        Context context = App.appContext;
        return certificate != null && context != null
                && new SignatureLoader(context).getSignatureHashes(context.getPackageName()).contains(certificate);
    }

    /** True when the app is signed with the official certificate, App.certificate. */
    public static boolean isSignatureValid(Context context) {
        return isSupported(App.certificate);
    }
}
