/*
 * Full-screen ad callback for the dashboard. Whether the interstitial fails to show or is shown,
 * App.interstitialAd is cleared and a new one is requested through loadInterstitialAdWithRetry, so
 * the stored ad is not reused after a show attempt.
 */
package com.valtavo.lib.feature.dashboard;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.valtavo.lib.App;
import com.valtavo.lib.VpnStatusProvider;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final DashboardFragment fragment;

    public InterstitialAdCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        App.interstitialAd = null;
        // The reload is given App.appContext rather than anything taken from the fragment.
        App.loadInterstitialAdWithRetry(App.appContext);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        App.interstitialAd = null;
        App.loadInterstitialAdWithRetry(App.appContext);
        // Posts false on the connection-request stream only for OpenVPN.
        if (this.fragment.settings != null && this.fragment.settings.isOpenVpnSelected()) {
            VpnStatusProvider.connectionRequest.onNext(Boolean.FALSE);
        }
    }
}
