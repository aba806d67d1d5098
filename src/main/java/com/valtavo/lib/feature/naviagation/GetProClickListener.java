package com.valtavo.lib.feature.naviagation;

import android.view.View;

/**
 * Get PRO click that starts the remove ads flow on the activity.
 */
public final class GetProClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public GetProClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleRemoveAdClick();
    }
}
