/*
 * Handles the confirm button of a dialog owned by a DashboardFragment and decides how to grant the
 * reward. Off TV, when a rewarded ad is loaded, it shows that ad with the fragment's reward
 * listener and records the show time in App. On TV, it shows a loaded interstitial if the user
 * status is not 1 and the activity's ad interval has passed, reloads a missing one for any status
 * other than 1, and then calls the reward listener directly. Any other case, such as no rewarded
 * ad off TV, dismisses the dialog without a reward.
 */
package com.valtavo.lib.feature.dashboard;

import android.content.DialogInterface;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.valtavo.lib.App;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import java.util.Objects;

/**
 * "Continue" in the "+1 hour" dialog: shows the rewarded ad, whose reward adds the hour. On TV an
 * interstitial stands in for it and the hour is added at once.
 */
public final class RewardConfirmListener implements DialogInterface.OnClickListener {
    public final DashboardFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DashboardFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        if (!App.isTelevision()) {
            RewardedAd rewardedAd = App.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show(fragment.getActivity(), fragment.getRewardListener());
                App.lastRewardedShowTime = System.currentTimeMillis();
                return;
            }
        }
        if (App.isTelevision()) {
            NavigationActivity navigationActivity = (NavigationActivity) fragment.getActivity();
            Objects.requireNonNull(navigationActivity);
            // Status 1 never shows an interstitial, and it also skips the reload below.
            if (App.interstitialAd == null || 1 == fragment.repository.getUserStatus()) {
                if (1 != fragment.repository.getUserStatus()) {
                    App.loadInterstitialAdWithRetry(navigationActivity.getApplication());
                }
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    if (navigationActivity.isAdIntervalPassed()) {
                        App.interstitialAd.show(navigationActivity);
                        App.lastInterstitialTime = currentTimeMillis;
                    }
                } catch (Exception ignored) {
                }
            }
            // The reward is granted with a null item whether or not an interstitial was shown.
            fragment.getRewardListener().onUserEarnedReward(null);
            return;
        }
        dialogInterface.dismiss();
    }

    public RewardConfirmListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
