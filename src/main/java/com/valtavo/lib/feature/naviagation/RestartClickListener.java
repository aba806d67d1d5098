package com.valtavo.lib.feature.naviagation;

import android.view.View;

/**
 * Click handler that asks the update service to complete an already downloaded update for this
 * package.
 */
public final class RestartClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public RestartClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.appUpdateManager.completeUpdate();
    }
}
