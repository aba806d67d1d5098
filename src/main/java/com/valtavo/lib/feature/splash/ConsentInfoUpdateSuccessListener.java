/*
 * Consent info update success listener. When consent already allows ad requests, it calls the
 * dismissal callback directly with a null error and shows no form. Otherwise it asks the User
 * Messaging Platform to load and show the consent form if one is required, and the same callback
 * runs once that form is dismissed.
 */
package com.valtavo.lib.feature.splash;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

public final class ConsentInfoUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public ConsentInfoUpdateSuccessListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        ConsentFormLoadCallback  callback = new ConsentFormLoadCallback(activity);
        // Consent is read through UserMessagingPlatform.getConsentInformation here, not through
        // the activity's consentInfo field.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            callback.onConsentFormDismissed(null);
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback);
        }
    }
}
