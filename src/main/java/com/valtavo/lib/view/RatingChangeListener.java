/*
 * Handles a rating from the rate-us dialog. It always turns off key_show_rate_us_screen and closes
 * the dialog, opens the store listing for ratings above 3 stars, and hands lower ratings to
 * TimeUtil.sendSupportEmail.
 */
package com.valtavo.lib.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RatingBar;
import android.widget.Toast;

import app.util.TimeUtil;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
   public final RateUsDialog owner;

   public RatingChangeListener(RateUsDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      RateUsDialog dialog = this.owner;
      dialog.settings.prefs.edit().putBoolean("key_show_rate_us_screen", false).apply();
      // Exactly 3.0 takes the else branch; fromUser is not read, so ratings set in code act too.
      if (rating > 3.0F) {
         Uri uri = Uri.parse("market://details?id=" + dialog.getContext().getPackageName());
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
         // The extra flag is added only on API 21 and later.
         if (Build.VERSION.SDK_INT >= 21) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
         }
         try {
            dialog.getContext().startActivity(intent);
         } catch (ActivityNotFoundException e) {
            try {
               dialog.getContext()
                       .startActivity(new Intent("android.intent.action.VIEW",
                       Uri.parse("http://play.google.com/store/apps/details?id="
                       + dialog.getContext().getPackageName())));
            } catch (ActivityNotFoundException e1) {
               Toast.makeText(dialog.getContext(), "error", Toast.LENGTH_LONG).show();
            }
         }
      } else {
         TimeUtil.sendSupportEmail(dialog.getContext());
      }
      dialog.dismiss();
   }
}
