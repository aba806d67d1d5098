package com.valtavo.lib.feature.naviagation;

import android.os.Handler;
import android.view.View;

/**
 * Marks a click as pending on focus and clears the mark 2000 ms later, whatever the focus state.
 */
public final class ForceHomeFocusListener implements View.OnFocusChangeListener {
    public final NavigationActivity activity;

    public ForceHomeFocusListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NavigationActivity activity = this.activity;
        if (hasFocus) {
            activity.focusPending = true;
        }
        new Handler().postDelayed(() -> activity.focusPending = false, 2000L);
    }
}
