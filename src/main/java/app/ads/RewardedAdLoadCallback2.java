/*
 * Handles the outcome of a rewarded ad load. On success it stores the ad in App and clears test
 * mode. On failure it clears the ad, sets test mode, counts the retry and asks App to schedule
 * another load.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valtavo.lib.App;

public class RewardedAdLoadCallback2 extends RewardedAdLoadCallback {
    /**
     * Held only so that a failed load can schedule its next attempt with this same context.
     */
    public final Context context;

    public RewardedAdLoadCallback2(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        App.rewardedAd = rewardedAd;
        App.testMode = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        App.rewardedAd = null;
        App.testMode = true;
        ++App.retryCount;
        App.scheduleAdLoad(this.context);
    }
}
