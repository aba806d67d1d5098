package com.valtavo.lib.feature.dashboard;

import android.content.DialogInterface;

/**
 * A dialog button that only dismisses the dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int id;

    public DialogDismissListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
