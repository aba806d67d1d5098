/*
 * Keeps the most recently loaded native ad in the static App.nativeAd field, replacing any earlier
 * one, through a single shared listener instance.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.valtavo.lib.App;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public static final NativeAdLoadedListener instance = new NativeAdLoadedListener();

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        App.nativeAd = nativeAd;
    }
}
