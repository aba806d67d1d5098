package com.valtavo.lib.account;

import android.content.Context;

import com.valtavo.lib.Preferences;

/**
 * The user's account on this install: it is registered once the user has shared an e-mail address
 * through EmailShareDialog.
 */
public final class AccountUtils {
    public static final String KEY_EMAIL = "key_account_email";

    private AccountUtils() {
    }

    public static boolean isRegistered(Context context) {
        return !new Preferences(context).prefs.getString(KEY_EMAIL, "").isEmpty();
    }

    public static void register(Context context, String email) {
        new Preferences(context).prefs.edit().putString(KEY_EMAIL, email).apply();
    }
}
