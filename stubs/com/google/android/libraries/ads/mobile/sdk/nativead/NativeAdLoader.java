/*
 * Stand-in for the Next-Gen Mobile Ads SDK's NativeAdLoader: a load that asks for native ads gives a
 * blank native ad to the callback on the main looper, then reports the loading completed.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.adTypes != null && request.adTypes.contains(NativeAd.NativeAdType.NATIVE)) {
                callback.onNativeAdLoaded(new NativeAd(request.adUnitId));
            }
            callback.onAdLoadingCompleted();
        });
    }
}
