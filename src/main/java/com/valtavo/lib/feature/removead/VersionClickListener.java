package com.valtavo.lib.feature.removead;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Where the store cannot sell (an install from elsewhere): 0 opens the payment page for a key,
 * 1 the dialog that activates one.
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
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/payment")));
        } else {
            ((NavigationActivity) fragment.requireActivity()).showActivateCodeDialog();
        }
    }
}
