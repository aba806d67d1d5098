package com.valtavo.lib.feature.naviagation;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

/**
 * The update dialog's buttons: 0 skips (closes the dialog), 1 opens the app's store page.
 */
public final class UpdateDialogClickListener implements View.OnClickListener {
    public final UpdateAppDialog dialog;
    public final int id;

    public UpdateDialogClickListener(UpdateAppDialog updateDialog, int id) {
        this.dialog = updateDialog;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        if (id == 0) {
            dialog.dismiss();
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + dialog.getContext().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Flags are added on top of the view action before the store is opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The extra flag is added only on SDK 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        // Tries the market scheme first; the catch opens the store web page when no app handles
        // it.
        try {
            dialog.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No market app installed: open the store page in a browser instead.
            dialog.getContext()
                    .startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + dialog.getContext().getPackageName())));
        }
    }
}
