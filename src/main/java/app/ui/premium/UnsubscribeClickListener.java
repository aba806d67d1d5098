/*
 * Closes the pro dialog and opens the how_to_unsubscribe_url string resource with an ACTION_VIEW
 * intent.
 */
package app.ui.premium;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import vpn.uae.R;

public final class UnsubscribeClickListener implements View.OnClickListener {
   public final ProSelectedDialog owner;

   public UnsubscribeClickListener(ProSelectedDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      // The owner must be a ProOfferDialog, since its activity supplies both the URL and the
      // context the intent starts from.
      NavigationActivity.ProOfferDialog dialog = (NavigationActivity.ProOfferDialog) owner;
      dialog.dismiss();
      Intent intent = new Intent("android.intent.action.VIEW",
              Uri.parse(dialog.activity.getString(R.string.how_to_unsubscribe_url)));
      dialog.activity.startActivity(intent);
   }
}
