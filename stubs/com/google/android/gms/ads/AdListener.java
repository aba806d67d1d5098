/* Stand-in for Google Mobile Ads' AdListener: the banner events the code listens for. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
