/* Stand-in for the Next-Gen Mobile Ads SDK's BannerAdRequest: the ad unit and size of a banner load. */
package com.google.android.libraries.ads.mobile.sdk.banner;

public final class BannerAdRequest {
    BannerAdRequest() {
    }

    public static final class Builder {
        public Builder(String adUnitId, AdSize adSize) {
            if (adUnitId == null || adSize == null) {
                throw new IllegalArgumentException("A banner request needs an ad unit ID and an ad size.");
            }
        }

        public BannerAdRequest build() {
            return new BannerAdRequest();
        }
    }
}
