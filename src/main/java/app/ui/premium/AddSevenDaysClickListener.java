/*
 * Switches the navigation activity to RemoveAdFragment, updates its title and selected menu item,
 * then closes the dialog.
 */
package app.ui.premium;

import android.os.Handler;
import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.navigation.DeferredPresenterCall;
import app.premium.ui.RemoveAdFragment;

import vpn.uae.R;

public final class AddSevenDaysClickListener implements View.OnClickListener {
   public final ProSelectedDialog owner;

   public AddSevenDaysClickListener(ProSelectedDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      // Works only when the owner is a NavigationActivity.ProOfferDialog; any other
      // ProSelectedDialog subclass throws ClassCastException here.
      NavigationActivity.ProOfferDialog dialog = (NavigationActivity.ProOfferDialog) owner;
      RemoveAdFragment fragment = new RemoveAdFragment();
      NavigationActivity activity = dialog.activity;
      activity.showFragment(fragment);
      dialog.activity.titleView.setText(R.string.remove_ad_upper);
      NavigationActivity navigationActivity = dialog.activity;
      navigationActivity.selectMenuItem(navigationActivity.removeAdMenuItem);
      // The Handler binds to the calling thread's looper, the main one for a click, and runs
      // DeferredPresenterCall with the new fragment 400 ms later.
      new Handler().postDelayed(new DeferredPresenterCall(fragment), 400L);
      dialog.dismiss();
   }
}
