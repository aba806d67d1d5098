package com.valtavo.lib.util;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

/**
 * Sizes a native ad's wide media from its laid-out width and aspect ratio; on low-density screens
 * (density 1.5 or less) the media is kept at half size.
 */
public final class DensityAspectRatioRunnable implements Runnable {
    public final MediaView mediaView;
    public final float aspectRatio;
    public final float density;
    public final NativeAdView adView;

    public DensityAspectRatioRunnable(MediaView mediaView, float aspectRatio, float density, NativeAdView adView) {
        this.mediaView = mediaView;
        this.aspectRatio = aspectRatio;
        this.density = density;
        this.adView = adView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Width 500, ratio 2.0 give height 250, or 125 on a low-density screen.
        params.height = (int) (mediaView.getWidth() / aspectRatio * (density > 1.5f ? 1.0 : 0.5));
        mediaView.setLayoutParams(params);
    }
}
