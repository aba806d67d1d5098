/*
 * Click handler that calls confirmAndDismiss on its CloseAppDialog, and nothing else, when its
 * view is tapped.
 */
package app.ui.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final CloseAppDialog dialog;

    public CloseClickListener(CloseAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) { dialog.confirmAndDismiss(); }
}
