package com.valtavo.lib.dialog;

import android.view.View;




/** Dismisses the ErrorAppDialog, then restarts the app if a restart is set. */
public final class RestartAppClickListener implements View.OnClickListener {
    /**
     * Close button of the error dialog; it can also restart the app.
     */
    public final ErrorAppDialog dialog;

    public RestartAppClickListener(ErrorAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        ErrorAppDialog d = this.dialog;
        // The dialog is dismissed even when no restart is set and no restart follows.
        d.dismiss();
        Runnable restart = d.restartListener;
        if (restart != null) {
            restart.run();
        }
    }
}
