/*
 * Treats cancelling the pro dialog, such as by a back press, the same as choosing to purchase: it
 * calls onPurchase.
 */
package app.ui.premium;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
   public final ProSelectedDialog owner;

   public DialogCancelListener(ProSelectedDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      owner.onPurchase();
   }
}
