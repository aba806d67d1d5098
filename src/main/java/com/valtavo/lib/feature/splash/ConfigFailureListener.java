/*
 * Task failure listener that passes the task's exception to the splash activity as the error of
 * the CONFIG load step.
 */
package com.valtavo.lib.feature.splash;

import com.google.android.gms.tasks.OnFailureListener;

public final class ConfigFailureListener implements OnFailureListener {

    public ConfigFailureListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onFailure(final Exception e) {
        activity.updateStepStatus(SplashActivity.LoadStep.CONFIG, e);
    }
}
