/*
 * When the user earns the reward from a rewarded ad, marks the upgrade dialog's activity as having
 * a pending request; the reward item itself is not read.
 */
package com.valtavo.lib.upgrade;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final ProUpgradeDialog owner;

    public RewardListener(ProUpgradeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        this.owner.activity.hasPendingRequest = true;
    }
}
