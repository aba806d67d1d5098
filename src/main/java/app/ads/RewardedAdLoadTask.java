/*
 * Starts a rewarded ad load for the video ad unit id string resource, using App.buildAdRequest.
 * The result goes to a RewardedAdLoadCallback2 built with the same context.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.valtavo.lib.App;

import vpn.uae.R;

public final class RewardedAdLoadTask implements Runnable {
    public final Context context;

    public RewardedAdLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        RewardedAd.load(
                context,
                context.getString(R.string.video_ad_unit_id),
                App.buildAdRequest(),
                new RewardedAdLoadCallback2(context)
        );
    }
}
