/* Stand-in for the Next-Gen Mobile Ads SDK's BannerAd: a blank banner that shows nothing. */
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public final class BannerAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    boolean destroyed;

    BannerAd() {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
        destroyed = true;
    }
}
