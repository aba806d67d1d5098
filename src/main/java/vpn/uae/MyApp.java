/*
 * Sets up the application for the "ae" build. onCreate runs the base startup, publishes this
 * object and its settings through App's static fields, starts Firebase, and gives non-main
 * processes their own WebView data directory. Last, it builds the Dagger component and injects
 * into this instance.
 */
package vpn.uae;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.valtavo.lib.App;
import com.valtavo.lib.injection.AppComponent;
import com.valtavo.lib.injection.DaggerAppComponent;

public class MyApp extends App {

    public MyApp() {
        startTime = 0L;
        // 3 hours in milliseconds
        interval = 10800000L;
    }

    @Override
    public final void applyAppSettings() {

        App.countryCode = "ae";
        App.appVersion = "3.128";
        App.featureFlag = true;
    }

    @Override
    public final String getCurrentProcessName(App app) {

        // The process name is found by matching this process's pid; null is returned when no
        // running entry matches.
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) return processInfo.processName;
        }
        return null;
    }

    @Override
    public final void onCreate() {

        super.onCreate();

        App.instance = this;

        applyAppSettings();

        FirebaseApp.initializeApp(this);

        // Application.getProcessName exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            try {
                // Secondary processes need their own WebView data directory
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Throwable ignored) {
            }
        }

        // Injection runs after the static settings are assigned.
        AppComponent.Builder builder = DaggerAppComponent.newBuilder();
        builder.setApp(MyApp.this);
        AppComponent component = builder.build();
        component.injectApp(MyApp.this);
    }
}
