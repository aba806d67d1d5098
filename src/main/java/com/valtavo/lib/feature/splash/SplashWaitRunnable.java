/*
 * Runnable that, when run, has the splash activity open its navigation screen.
 */
package com.valtavo.lib.feature.splash;


public final class SplashWaitRunnable implements Runnable {

    public SplashWaitRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void run() {
        String tag = SplashActivity.TAG;
        activity.openNavigationScreen();
    }
}
