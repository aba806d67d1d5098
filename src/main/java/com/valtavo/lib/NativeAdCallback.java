package com.valtavo.lib;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

/**
 * Keeps the native ad that the navigation screen preloads for its exit dialog in App.nativeAd.
 */
public final class NativeAdCallback implements NativeAdLoaderCallback {
    public static final NativeAdCallback INSTANCE = new NativeAdCallback();

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        App.nativeAd = ad;
    }
}
