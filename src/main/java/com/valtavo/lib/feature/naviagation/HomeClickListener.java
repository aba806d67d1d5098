package com.valtavo.lib.feature.naviagation;

import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * Opens the drawer from the start edge with animation, then moves focus into it.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public HomeClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivity activity = this.activity;
        activity.drawerLayout.openDrawer(GravityCompat.START, true);
        View focusView = activity.connectionItem;
        // The focus target may be absent, so focus is requested only when it exists.
        if (focusView != null) {
            focusView.requestFocus();
        }
    }
}
