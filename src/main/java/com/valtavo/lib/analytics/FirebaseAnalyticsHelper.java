package com.valtavo.lib.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtavo.lib.App;

/**
 * Logs an app event to Firebase Analytics; params may be null.
 */
public final class FirebaseAnalyticsHelper {

    private FirebaseAnalyticsHelper() {
    }

    public static void logEvent(Bundle params, String name) {
        FirebaseAnalytics.getInstance(App.appContext).logEvent(name, params);
    }
}
