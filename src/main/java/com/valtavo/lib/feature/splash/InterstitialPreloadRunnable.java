/*
 * Runnable that preloads the app-open ad through the App's appOpenManager. It does so only when
 * the saved subscription status is 0 and the ad settings' strtAd value is 1.
 */
package com.valtavo.lib.feature.splash;

import com.valtavo.lib.App;

import com.valtavo.lib.data.repo.RepositoryImpl;

public final class InterstitialPreloadRunnable implements Runnable {

    public InterstitialPreloadRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        if (((RepositoryImpl) activity.dataService).getSubscriptionStatus() == 0 &&
                activity.preferences.getAdSettings().getStrtAd() == 1) {
            // Any exception, including a failed cast of the application to App, is printed and the
            // preload is skipped.
            try {
                App app = (App) activity.getApplication();
                app.appOpenManager.preloadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
