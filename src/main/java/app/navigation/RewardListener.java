package app.navigation;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Records that the user earned a reward by setting hasPendingRequest on the activity.
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    public final NavigationActivity.RewardedAdCallback owner;

    public RewardListener(NavigationActivity.RewardedAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        this.owner.activity.hasPendingRequest = true;
    }
}
