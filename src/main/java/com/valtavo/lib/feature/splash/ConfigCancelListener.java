/*
 * Task cancel listener that reports the CONFIG load step with a new Throwable whose message is
 * OnCanceled. This keeps a cancellation distinguishable from failures that carry a real exception.
 */
package com.valtavo.lib.feature.splash;

import com.google.android.gms.tasks.OnCanceledListener;

import java.util.Objects;

public final class ConfigCancelListener implements OnCanceledListener {

    public ConfigCancelListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onCanceled() {

        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.updateStepStatus(SplashActivity.LoadStep.CONFIG, new Throwable("OnCanceled"));
    }
}
