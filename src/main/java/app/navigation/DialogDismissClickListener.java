/*
 * Click listener that dismisses the UpdateDialog it was built with, whatever view was clicked.
 */
package app.navigation;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public DialogDismissClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
