package com.valtavo.lib.feature.naviagation;

import android.view.View;

import com.valtavo.lib.dialog.EmailShareDialog;

/**
 * After the start-up e-mail prompt: the account is registered now, so the activate code item
 * hides as it does for a registered account.
 */
public final class EmailSharedCallback implements EmailShareDialog.Callback {
    public final NavigationActivity activity;

    public EmailSharedCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailShared(String email) {
        if (activity.activateCodeView != null) {
            activity.activateCodeView.setVisibility(View.GONE);
            activity.activateCodeIcon.setVisibility(View.GONE);
        }
    }
}
