package com.valtavo.lib.feature.naviagation;

import android.view.View;

/**
 * Clicks the home view once when it gains focus while a click is pending, then clears the flag.
 */
public final class HomeFocusListener implements View.OnFocusChangeListener {
    public final NavigationActivity activity;

    public HomeFocusListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NavigationActivity activity = this.activity;
        if (hasFocus && activity.focusPending) {
            activity.homeView.callOnClick();
            activity.focusPending = false;
        }
    }
}
