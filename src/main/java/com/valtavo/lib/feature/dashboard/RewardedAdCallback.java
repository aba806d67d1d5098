package com.valtavo.lib.feature.dashboard;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.valtavo.lib.App;

/**
 * The rewarded ad's callbacks. The callback is set on the shared rewarded ad each time, so the
 * last fragment to offer it receives the dismiss and show events.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
    public final DashboardFragment fragment;

    public RewardedAdCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The ad is a one-shot object, so it is cleared on dismiss and another is scheduled to
        // load, except on TV.
        App.rewardedAd = null;
        if (!App.isTelevision()) {
            App.scheduleAdLoad(App.appContext);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Clearing the request once the ad is visible stops onResume from showing it again.
        fragment.setRewardReady(false);
    }
}
