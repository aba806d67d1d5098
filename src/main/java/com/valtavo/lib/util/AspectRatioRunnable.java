package com.valtavo.lib.util;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

/**
 * Sizes a native ad's square or portrait media from its laid-out width and aspect ratio (width
 * over height), shrinking tall media to three quarters.
 */
public final class AspectRatioRunnable implements Runnable {
    public final MediaView mediaView;
    public final float aspectRatio;
    public final NativeAdView adView;

    public AspectRatioRunnable(MediaView mediaView, float aspectRatio, NativeAdView adView) {
        this.mediaView = mediaView;
        this.aspectRatio = aspectRatio;
        this.adView = adView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Example for tall media: width 400 and ratio 0.5 give width 300 and height 600.
        if (aspectRatio < 0.6f) {
            params.width = (int) (mediaView.getWidth() * 0.75);
            params.height = (int) (mediaView.getWidth() / aspectRatio * 0.75);
        } else {
            params.height = (int) (mediaView.getWidth() / aspectRatio);
        }
        mediaView.setLayoutParams(params);
    }
}
