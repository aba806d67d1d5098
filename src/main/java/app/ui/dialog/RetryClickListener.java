/*
 * Click handler that calls confirmAndDismiss on its CloseAppDialog, exactly as CloseClickListener
 * does.
 */
package app.ui.dialog;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final CloseAppDialog dialog;

    public RetryClickListener(CloseAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) { dialog.confirmAndDismiss(); }
}
