package com.valtavo.lib.util;

import android.app.Activity;
import android.content.Intent;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.splash.SplashActivity;

/**
 * The backend error (#499) of the connection screen: what its dialog needs, and whether it was
 * shown already.
 */
public class ReserveHelper {
    public final Activity activity;
    public final Repository repository;
    public final SettingPreferences settings;
    public boolean dialogShown;

    public ReserveHelper(Activity activity, Repository repository, SettingPreferences settings) {
        this.activity = activity;
        this.repository = repository;
        this.settings = settings;
    }

    /** Starts again from the splash screen, which loads the settings anew, and finishes this screen. */
    public void restart() {
        try {
            activity.startActivity(new Intent(activity, SplashActivity.class));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
