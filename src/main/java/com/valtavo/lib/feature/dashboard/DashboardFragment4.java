package app.dashboard;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.valtavo.lib.App;

import java.util.Objects;

import app.AppBus;

/**
 * Interstitial callbacks that clear the shown or failed ad and start loading its replacement.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {
    public final DashboardFragment fragment;

    public InterstitialAdCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed ad is dropped so that it is not shown again.
        App.interstitialAd = null;
        App.loadInterstitialAdWithRetry(this.fragment.getActivity());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Each interstitial is used once, so it is cleared and reloaded as soon as it shows.
        App.interstitialAd = null;
        App.loadInterstitialAdWithRetry(this.fragment.getActivity());
        // Posts false on the app bus only in this VPN mode.
        if (this.fragment.appSettings.isVpnEnabled()) {
            Objects.requireNonNull(this.fragment.presenter);
            AppBus.events.c(Boolean.FALSE);
        }
    }
}
