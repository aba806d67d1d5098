/*
 * Stand-in for Google Mobile Ads' AdSize: an anchored adaptive banner size in dp. Width is the one
 * asked for; height is the standard banner height for it (50 dp, or 90 dp from 728 dp wide).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int width;
    final int height;

    AdSize(int width) {
        this.width = width;
        this.height = width >= 728 ? 90 : 50;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
