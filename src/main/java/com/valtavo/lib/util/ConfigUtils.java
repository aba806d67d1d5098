package com.valtavo.lib.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.valtavo.lib.App;

/**
 * The look the screens take: the design of this version and the dark theme.
 */
public class ConfigUtils {

    /**
     * The layouts of this version, the same as App.isNewDesign().
     */
    public static boolean isNewDesign(Context context) {
        return App.isNewDesign();
    }

    /**
     * True in the dark theme: the app's night mode, or the system's when the app forces none.
     * Signal icons are drawn white on it.
     */
    public static boolean getThemeMode(Context context) {
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        return nightMode == AppCompatDelegate.MODE_NIGHT_YES
                || nightMode != AppCompatDelegate.MODE_NIGHT_NO
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Reads the design of this version for the given context.
     */
    public static boolean load(Context context) {
        return isNewDesign(context);
    }
}
