/*
 * Closes the dialog and then calls onClose; dismiss does not fire the cancel listener, so
 * onClose runs once.
 */
package com.valtavo.lib.upgrade;

import android.view.View;

public final class TryFreeClickListener implements View.OnClickListener {
   public final ProUpgradeDialog owner;

   public TryFreeClickListener(ProUpgradeDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      ProUpgradeDialog dialog = this.owner;
      dialog.dismiss();
      dialog.onClose();
   }
}
