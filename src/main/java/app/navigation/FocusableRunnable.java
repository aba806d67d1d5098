package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import vpn.uae.R;

/**
 * Sets whether the home view is focusable, for example when the drawer opens or closes.
 */
public final class FocusableRunnable implements Runnable {
    public final NavigationActivity activity;
    public final boolean focusable;

    public FocusableRunnable(NavigationActivity navigationActivity, boolean z) {
        this.activity = navigationActivity;
        this.focusable = z;
    }

    @Override
    public final void run() {
        this.activity.findViewById(R.id.forceHome).setFocusable(this.focusable);
    }
}
