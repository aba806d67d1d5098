/*
 * Runnable that asks the application's app-open ad manager to show an ad; the application must be
 * the App class.
 */
package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.App;

public final class FirstLaunchAdRunnable implements Runnable {
    public final NavigationActivity activity;

    public FirstLaunchAdRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((App) this.activity.getApplication()).appOpenManager.showAd();
    }
}
