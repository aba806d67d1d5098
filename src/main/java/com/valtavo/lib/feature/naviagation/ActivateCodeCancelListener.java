package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.dialog.CodeActivationDialog;

/**
 * Holds the activity for the activation dialog's second callback, the one that receives the
 * entered code: it is sent through the presenter to the backend.
 */
public final class ActivateCodeCancelListener implements CodeActivationDialog.CodeActivationListener {
    public final NavigationActivity activity;

    public ActivateCodeCancelListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void activateCode(String code) {
        activity.presenter.activateCode(code);
    }
}
