package com.valtavo.lib.util;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Logs ad loads and hands the full-screen ads their callbacks.
 */
public class AdsLogger {
    public static final String TAG = "AdsLogger";

    public static void e(LoadAdError error) {
        logAdFailed(error);
    }

    public static void logAdFailed(LoadAdError error) {
        Log.e(TAG, "ad failed to load: " + error);
    }

    public static void logAdLoaded(Object ad, String adUnitId) {
        Log.d(TAG, "ad loaded: " + adUnitId);
    }

    /** Sets the callback on the interstitial; nothing happens while none is loaded. */
    public static void attachInterstitialCallback(InterstitialAd ad, String tag, FullScreenContentCallback callback) {
        if (ad != null) {
            Log.d(TAG, "callback attached: " + tag);
            ad.setFullScreenContentCallback(callback);
        }
    }

    /** Sets the callback on the rewarded ad; nothing happens while none is loaded. */
    public static void attachRewardedCallback(RewardedAd ad, String tag, FullScreenContentCallback callback) {
        if (ad != null) {
            Log.d(TAG, "callback attached: " + tag);
            ad.setFullScreenContentCallback(callback);
        }
    }
}
