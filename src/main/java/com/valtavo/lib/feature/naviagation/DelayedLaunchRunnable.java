package com.valtavo.lib.feature.naviagation;

import androidx.fragment.app.Fragment;

import com.valtavo.lib.feature.dashboard.DashboardFragment;

import vpn.uae.R;

/**
 * Loads the connection screen's ads shortly after start: the banner, the rewarded and the
 * interstitial ads (DashboardFragment.loadAds, which skips users of type 1).
 */
public final class DelayedLaunchRunnable implements Runnable {
    public final NavigationActivity activity;

    public DelayedLaunchRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).loadAds();
        }
    }
}
