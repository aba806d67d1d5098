package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.dialog.CodeActivatedStatusDialog;
import com.valtavo.lib.dialog.CodeActivationDialog;

import app.navigation.NavigationDismissListener;

/**
 * Holds the activity for the dialog's activation callback: an activated code is shown in the
 * status dialog, whose dismissal starts the app again from the splash screen.
 */
public final class ActivateCodeListener implements CodeActivationDialog.CodeActivatedListener {
    public final NavigationActivity activity;

    public ActivateCodeListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void codeActivated(CodeActivationResponse codeActivationResponse) {
        // setData looks its views up, so it runs after show.
        CodeActivatedStatusDialog dialog = new CodeActivatedStatusDialog(activity);
        dialog.setOnDismissListener(new NavigationDismissListener(activity));
        dialog.show();
        dialog.setData(codeActivationResponse);
    }
}
