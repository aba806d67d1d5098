package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.dialog.EmailShareDialog;

/**
 * After the e-mail prompt that "Remove ads" asks first: the remove ads screen opens.
 */
public final class RemoveAdEmailCallback implements EmailShareDialog.Callback {
    public final NavigationActivity activity;

    public RemoveAdEmailCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailShared(String email) {
        activity.handleMenuClick(activity.removeAdItem);
    }
}
