/*
 * Consent form dismissal callback. It logs any form error as a warning with its code and message.
 * If the consent information then allows ad requests, it starts mobile ads initialisation;
 * otherwise it reports the ADS load step with a null error.
 */
package com.valtavo.lib.feature.splash;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Objects;

public final class ConsentFormLoadCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(final FormError formError) {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // formError is null after a clean dismissal, and also when
        // ConsentInfoUpdateSuccessListener calls this method directly.
        if (formError != null) {
            Log.w(SplashActivity.TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // This check reads the activity's consentInfo field and runs even after a form error, so a
        // failed form can still lead to ads initialisation.
        if (activity.consentInfo.canRequestAds()) {
            activity.initMobileAds();
        } else {
            activity.updateStepStatus(SplashActivity.LoadStep.ADS, null);
        }
    }

    public ConsentFormLoadCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;
}
