package com.valtavo.lib.feature.naviagation;

import android.view.View;

/**
 * Second share handler; it does the same as the share click listener.
 */
public final class ShareReserveClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public ShareReserveClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        ((NavigationPresenterImpl) this.activity.presenter).shareApp();
    }
}
