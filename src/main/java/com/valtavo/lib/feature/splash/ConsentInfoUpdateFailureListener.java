/*
 * Consent info update failure listener. It logs the form error's code and message as a warning,
 * then reports the ADS load step with a null error, the same call made when ads may not be
 * requested.
 */
package com.valtavo.lib.feature.splash;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.Objects;

public final class ConsentInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public ConsentInfoUpdateFailureListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onConsentInfoUpdateFailure(final FormError formError) {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // formError is dereferenced without a null check, so a null argument would throw before
        // the step is reported.
        Log.w(SplashActivity.TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        activity.updateStepStatus(SplashActivity.LoadStep.ADS, null);
    }
}
