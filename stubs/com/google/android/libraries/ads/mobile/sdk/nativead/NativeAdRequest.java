/* Stand-in for the Next-Gen Mobile Ads SDK's NativeAdRequest: the ad unit and ad types of a native load. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;

import java.util.List;

public final class NativeAdRequest {
    final String adUnitId;
    final List<NativeAd.NativeAdType> adTypes;

    NativeAdRequest(String adUnitId, List<NativeAd.NativeAdType> adTypes) {
        this.adUnitId = adUnitId;
        this.adTypes = adTypes;
    }

    public static final class Builder {
        private final String adUnitId;
        private final List<NativeAd.NativeAdType> adTypes;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> adTypes) {
            this.adUnitId = adUnitId;
            this.adTypes = adTypes;
        }

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(adUnitId, adTypes);
        }
    }
}
