/*
 * Click handler from the support dialog that opens this app's store page through a market scheme
 * intent and falls back to the store's web page when no activity handles that scheme.
 */
package com.valtavo.lib.feature.naviagation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

public class StoreOpenListener implements View.OnClickListener {
    public final SupportUsDialog dialog;

    public StoreOpenListener(SupportUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SupportUsDialog dialog = this.dialog;
        Uri parse = Uri.parse("market://details?id=" + dialog.getContext().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // No-history and multiple-task, plus new-document on API 21 and above, open the store as
        // its own task that stays out of this app's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (Build.VERSION.SDK_INT >= 21) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
            dialog.getContext().startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + dialog.getContext().getPackageName())));
        }
    }
}
