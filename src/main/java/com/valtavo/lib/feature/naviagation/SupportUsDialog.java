package com.valtavo.lib.feature.naviagation;

import android.app.AlertDialog;
import android.content.Context;

import vpn.uae.R;

/**
 * "Support us" from the drawer: asks the user to rate the app and opens its store page.
 */
public class SupportUsDialog extends AlertDialog {

    public SupportUsDialog(Context context) {
        super(context);
        setTitle(R.string.support_us_title);
        setMessage(context.getString(R.string.support_us_message, context.getString(R.string.app_name)));
        setButton(BUTTON_POSITIVE, context.getString(R.string.support_us_rate),
                (dialog, which) -> new StoreOpenListener(this).onClick(null));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.str_close), (dialog, which) -> dismiss());
    }
}
