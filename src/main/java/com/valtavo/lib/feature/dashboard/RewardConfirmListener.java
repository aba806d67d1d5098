package app.dashboard;

import android.content.DialogInterface;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.valtavo.lib.App;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import com.valtavo.lib.data.repo.RepositoryImpl;

import java.util.Objects;

public final class RewardDialogClickListener implements DialogInterface.OnClickListener {
    public final DashboardFragment activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DashboardFragment fragment = this.activity;
        Objects.requireNonNull(fragment);
        if (!App.isTelevision()) {
            RewardedAd rewardedAd = App.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show(fragment.getActivity(), fragment.rewardListener);
                return;
            }
        }
        if (App.isTelevision()) {
            NavigationActivity navigationActivity = (NavigationActivity) fragment.getActivity();
            Objects.requireNonNull(navigationActivity);
            if (App.interstitialAd == null || 1 == ((RepositoryImpl) navigationActivity.userSettings).getSubscriptionStatus()) {
                if (1 != ((RepositoryImpl) navigationActivity.userSettings).getSubscriptionStatus()) {
                    App.loadInterstitialAdWithRetry(navigationActivity.getApplication());
                }
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    if (navigationActivity.isAdIntervalPassed()) {
                        App.interstitialAd.show(navigationActivity);
                        App.lastAdShownTime = currentTimeMillis;
                    }
                } catch (Exception ignored) {
                }
            }
            fragment.rewardListener.onUserEarnedReward(null);
            return;
        }
        dialogInterface.dismiss();
    }

    public RewardDialogClickListener(DashboardFragment dashboardFragment) {
        this.activity = dashboardFragment;
    }
}
