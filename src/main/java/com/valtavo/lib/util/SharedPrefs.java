package com.valtavo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "shared_prefs" file for helpers that hold only a Context.
 */
public final class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static int getEmergencyRequestCodeCount(Context context) {
        return prefs(context).getInt("keyEmergencyRequestCodeCount", 0);
    }

    public static void setEmergencyRequestCodeCount(int count, Context context) {
        prefs(context).edit().putInt("keyEmergencyRequestCodeCount", count).apply();
    }
}
