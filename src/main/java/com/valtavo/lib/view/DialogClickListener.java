package com.valtavo.lib.view;

import android.view.View;

/**
 * ProSelectedDialog's buttons: 0 secondary, 1 primary, 2 tertiary action.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final ProSelectedDialog dialog;
    public final int id;

    public DialogClickListener(ProSelectedDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                dialog.onSecondaryAction();
                break;
            case 1:
                dialog.onPrimaryAction();
                break;
            default:
                dialog.onTertiaryAction();
                break;
        }
    }
}
