/*
 * Shows the loaded rewarded ad from App.rewardedAd and counts the view in preferences first; with
 * no ad loaded the click does nothing and the dialog stays open.
 */
package com.valtavo.lib.upgrade;

import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.valtavo.lib.App;
import com.valtavo.lib.AppSettings;

public final class RewardClickListener implements View.OnClickListener {
   public final ProUpgradeDialog owner;

   public RewardClickListener(ProUpgradeDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      ProUpgradeDialog dialog = owner;
      RewardedAd rewardedAd = App.rewardedAd;
      if (rewardedAd != null) {
         // The dismiss callback is set before show, so it is in place when the ad closes.
         rewardedAd.setFullScreenContentCallback(new AdDismissCallback(dialog));
         AppSettings settings = dialog.activity.adManager;
         long now = System.currentTimeMillis();
         // The stored count starts at 0 when absent, so the first reward stores 1; the time of
         // this reward is saved alongside it.
         long rewardsToday = settings.prefs.getLong("key_revard_this_day", 0L) + 1L;
         settings.prefs.edit().putLong("key_revard_this_day", rewardsToday).apply();
         settings.prefs.edit().putLong("key_reward_day_milis", now).apply();
         App.rewardedAd.show(dialog.activity, new RewardListener(dialog));
         dialog.dismiss();
      }
   }
}
