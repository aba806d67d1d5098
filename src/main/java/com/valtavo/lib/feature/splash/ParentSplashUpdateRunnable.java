/*
 * Runnable that, when run, makes the activity reached through the given SplashActivity.Parent
 * fetch its ad settings.
 */
package com.valtavo.lib.feature.splash;



public final class ParentSplashUpdateRunnable implements Runnable {

    public final SplashActivity.Parent parent;

    public ParentSplashUpdateRunnable(final SplashActivity.Parent parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        String tag = SplashActivity.TAG;
        parent.activity.fetchAdSettings();
    }
}
