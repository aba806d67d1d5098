/*
 * Switches the navigation activity to RemoveAdFragment, updates its title and selected menu item,
 * then closes the dialog.
 */
package com.valtavo.lib.upgrade;

import android.os.Handler;
import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.removead.RemoveAdFragment;

import vpn.uae.R;

public final class AddSevenDaysClickListener implements View.OnClickListener {
   public final ProUpgradeDialog owner;

   public AddSevenDaysClickListener(ProUpgradeDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      ProUpgradeDialog dialog = owner;
      RemoveAdFragment fragment = new RemoveAdFragment();
      NavigationActivity activity = dialog.activity;
      activity.replaceFragment(fragment);
      dialog.activity.toolbarTitle.setText(R.string.remove_ad_upper);
      NavigationActivity navigationActivity = dialog.activity;
      navigationActivity.selectMenuItem(navigationActivity.removeAdItem);
      // The Handler binds to the calling thread's looper, the main one for a click, and runs
      // the seven free days' (trial) purchase on the new fragment 400 ms later.
      new Handler().postDelayed(() -> fragment.purchase(fragment.trialSku), 400L);
      dialog.dismiss();
   }
}
