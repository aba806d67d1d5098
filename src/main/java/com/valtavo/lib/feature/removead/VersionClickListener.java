package com.valtavo.lib.feature.removead;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.navigation.NavigationCallback;
import app.ui.dialog.BuyKeyDialog;

/**
 * Where the store cannot sell (an install from elsewhere): 0 opens the buy-key dialog (payment page
 * or activation), 1 the dialog that activates a key.
 */
public final class VersionClickListener implements View.OnClickListener {
    public final RemoveAdFragment fragment;
    public final int id;

    public VersionClickListener(RemoveAdFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (id == 0) {
            NavigationActivity activity = (NavigationActivity) fragment.requireActivity();
            new BuyKeyDialog(activity, new NavigationCallback(activity)).show();
        } else {
            ((NavigationActivity) fragment.requireActivity()).showActivateCodeDialog();
        }
    }
}
