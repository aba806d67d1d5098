/* Stand-in for the Next-Gen Mobile Ads SDK's NativeAdLoaderCallback. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface NativeAdLoaderCallback {
    default void onNativeAdLoaded(NativeAd ad) {
    }

    default void onAdFailedToLoad(LoadAdError error) {
    }

    default void onAdLoadingCompleted() {
    }
}
