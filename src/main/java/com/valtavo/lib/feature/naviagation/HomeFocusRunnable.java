/*
 * Sets the focusable flag of the activity's forceHome view to the value given at construction; a
 * missing view makes findViewById return null and the call throw.
 */
package com.valtavo.lib.feature.naviagation;

import vpn.uae.R;

public final class HomeFocusRunnable implements Runnable {
    public final NavigationActivity activity;
    public final boolean focusable;

    public HomeFocusRunnable(NavigationActivity navigationActivity, boolean focusable) {
        this.activity = navigationActivity;
        this.focusable = focusable;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.forceHome).setFocusable(this.focusable);
    }
}
