/*
 * Click handler for a dialog button. It dismisses the dialog when one is given, then reports the
 * BILLING load step to the splash activity with a new Throwable that has no message as its error.
 */
package com.valtavo.lib.feature.splash;

import android.content.DialogInterface;


import java.util.Objects;

public final class BillingRetryDialogClickListener implements DialogInterface.OnClickListener {

    public BillingRetryDialogClickListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.updateStepStatus(SplashActivity.LoadStep.BILLING, new Throwable());

    }
}
