package com.valtavo.lib.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * End of the privacy options form that showConsentFormAgain opens when no consent form is
 * available: a form that was shown and closed ends like the consent form (fallbackCallback); one
 * that could not be shown ends like a flow with no form (successCallback).
 */
public final class CodeActivationClickListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final ConsentInformation consentInformation;
    public final Runnable successCallback;
    public final Runnable fallbackCallback;

    public CodeActivationClickListener(Activity activity, ConsentInformation consentInformation,
                                       Runnable successCallback, Runnable fallbackCallback) {
        this.activity = activity;
        this.consentInformation = consentInformation;
        this.successCallback = successCallback;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        if (error == null) {
            fallbackCallback.run();
        } else {
            successCallback.run();
        }
    }
}
