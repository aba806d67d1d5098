/*
 * Runnable that reports the ADS load step to the splash activity with a null error each time it
 * runs.
 */
package com.valtavo.lib.feature.splash;


public final class AdsTimeoutRunnable implements Runnable {

    public AdsTimeoutRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void run() {
        activity.updateStepStatus(SplashActivity.LoadStep.ADS, null);
    }
}
