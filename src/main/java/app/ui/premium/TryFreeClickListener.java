/*
 * Closes the dialog and then calls onPurchase; dismiss does not fire the cancel listener, so
 * onPurchase runs once.
 */
package app.ui.premium;

import android.view.View;

public final class TryFreeClickListener implements View.OnClickListener {
   public final ProSelectedDialog owner;

   public TryFreeClickListener(ProSelectedDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      ProSelectedDialog dialog = this.owner;
      dialog.dismiss();
      dialog.onPurchase();
   }
}
