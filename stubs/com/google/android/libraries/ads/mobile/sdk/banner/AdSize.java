/*
 * Stand-in for the Next-Gen Mobile Ads SDK's AdSize: an anchored adaptive banner size in dp. Width is
 * the one asked for; height is the standard banner height for it (50 dp, or 90 dp from 728 dp wide).
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;

public final class AdSize {
    private final int height;

    AdSize(int width) {
        this.height = width >= 728 ? 90 : 50;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
