/*
 * Click handler for CloseAppDialog in which dismissal comes before the callback, so onConfirmed
 * runs once the dialog is closed; a null callback makes the click throw after dismissal.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Calls confirmAndDismiss() on the dialog, then notifies its callback.
 */
public final class DismissAndNotifyClickListener implements View.OnClickListener {
    public final CloseAppDialog dialog;

    public DismissAndNotifyClickListener(CloseAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        CloseAppDialog d = this.dialog;
        d.confirmAndDismiss();
        d.callback.onConfirmed();
    }
}
