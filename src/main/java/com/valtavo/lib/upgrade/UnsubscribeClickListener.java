/*
 * Closes the pro dialog and opens the how_to_unsubscribe_url string resource with an ACTION_VIEW
 * intent.
 */
package com.valtavo.lib.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import vpn.uae.R;

public final class UnsubscribeClickListener implements View.OnClickListener {
   public final ProUpgradeDialog owner;

   public UnsubscribeClickListener(ProUpgradeDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      // The activity that shows the dialog supplies both the URL and the context the intent
      // starts from.
      ProUpgradeDialog dialog = owner;
      dialog.dismiss();
      Intent intent = new Intent("android.intent.action.VIEW",
              Uri.parse(dialog.activity.getString(R.string.how_to_unsubscribe_url)));
      dialog.activity.startActivity(intent);
   }
}
