/*
 * Stand-in for the Next-Gen Mobile Ads SDK's banner AdView: a load gives a blank banner to the
 * callback on the main looper. The view shows nothing.
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public final class AdView extends FrameLayout {
    private BannerAd bannerAd;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        BannerAd ad = new BannerAd();
        bannerAd = ad;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ad.destroyed && callback != null) {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
