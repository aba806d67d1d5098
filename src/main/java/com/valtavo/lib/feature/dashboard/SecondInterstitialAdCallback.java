package com.valtavo.lib.feature.dashboard;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.valtavo.lib.App;

/**
 * The second interstitial's callbacks: like the first one's, the shown or failed ad is cleared and
 * its replacement loaded.
 */
public class SecondInterstitialAdCallback extends FullScreenContentCallback {

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        App.secondInterstitialAd = null;
        App.loadSecondInterstitialAd(App.appContext);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        App.secondInterstitialAd = null;
        App.loadSecondInterstitialAd(App.appContext);
    }
}
