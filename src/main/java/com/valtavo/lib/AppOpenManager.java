package com.valtavo.lib;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import vpn.uae.R;

/**
 * The app-open ad: the splash screen preloads it and the navigation screen shows it when the start
 * ad is due. isShowingAd is true while it is on screen, so the PRO banner waits for it.
 */
public class AppOpenManager {
    public static boolean isShowingAd;
    public final App app;
    public AppOpenAd appOpenAd;

    public AppOpenManager(App app) {
        this.app = app;
    }

    public void preloadAd() {
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(app, app.getString(R.string.open_ad), App.buildAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    /** Shows the preloaded ad over the current screen; with none loaded, one is loaded for later. */
    public void showAd() {
        AppOpenAd ad = appOpenAd;
        if (isShowingAd || ad == null || App.currentActivity == null) {
            preloadAd();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
            }
        });
        ad.show(App.currentActivity);
    }
}
