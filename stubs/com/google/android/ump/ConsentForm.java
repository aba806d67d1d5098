/* Stand-in for the User Messaging Platform's ConsentForm. No form is ever loaded here (see UserMessagingPlatform). */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {
    private ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
