/*
 * Holds a BuyKeyDialog reference and, on any click of its view, closes the dialog without
 * notifying a listener.
 */
package app.ui.dialog;

import android.view.View;

/** Dismisses the BuyKeyDialog. */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final BuyKeyDialog dialog;

    public CloseDialogClickListener(BuyKeyDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) { dialog.dismiss(); }
}
