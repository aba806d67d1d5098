package com.valtavo.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.valtavo.lib.R;

/**
 * Tells the user that this copy of the app is not signed as the store's one.
 */
public class UnofficialDialog extends AlertDialog {

    public UnofficialDialog(Context context) {
        super(context);
        setTitle(R.string.unofficial_title);
        setMessage(context.getString(R.string.unofficial_message));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
