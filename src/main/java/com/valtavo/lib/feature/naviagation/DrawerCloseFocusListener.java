package com.valtavo.lib.feature.naviagation;

import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * Closes the start drawer once the watched view gains focus; losing focus does nothing.
 */
public final class DrawerCloseFocusListener implements View.OnFocusChangeListener {
    public final NavigationActivity activity;

    public DrawerCloseFocusListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.drawerLayout.closeDrawer(GravityCompat.START, true);
        }
    }
}
