package app.ui.dialog;

import android.view.View;

/** Notifies the BuyKeyDialog listener, if any, then dismisses the dialog. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final BuyKeyDialog dialog;

    /**
     * Holds the buy-key dialog whose listener is notified before it closes.
     */
    public ConfirmClickListener(BuyKeyDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        BuyKeyDialog d = this.dialog;
        BuyKeyDialog.BuyKeyCallback cb = d.listener;
        // The dialog closes whether or not a listener is set.
        if (cb != null) cb.onRemoveKeyClicked();
        d.dismiss();
    }
}
