/*
 * Grants extra time after a rewarded ad pays out: it stores the reward time in milliseconds under
 * "key_ads_time", then calls addOneTime on vpnService in ss mode and on stateMonitor otherwise.
 */
package app.dashboard;

import android.os.RemoteException;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener implements OnUserEarnedRewardListener {

    public final DashboardFragment fragment;

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The timestamp is saved before the remote call, so it stays set even when a
        // RemoteException is only printed.
        fragment.appSettings.prefs.edit().putLong("key_ads_time", System.currentTimeMillis()).apply();
        boolean isSs = fragment.appSettings.isSsMode();
        try {
            if (isSs) {
                fragment.vpnService.addOneTime();
            } else {
                fragment.stateMonitor.addOneTime();
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }

    public RewardListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
