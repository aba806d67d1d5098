/*
 * Treats cancelling the pro dialog, such as by a back press, the same as choosing to purchase: it
 * calls onClose.
 */
package com.valtavo.lib.upgrade;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
   public final ProUpgradeDialog owner;

   public DialogCancelListener(ProUpgradeDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      owner.onClose();
   }
}
