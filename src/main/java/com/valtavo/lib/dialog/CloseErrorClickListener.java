/*
 * Click handler holding an ErrorAppDialog; a click closes it without running the restart listener
 * that RestartAppClickListener would run.
 */
package com.valtavo.lib.dialog;

import android.view.View;

/** Dismisses the ErrorAppDialog. */
public final class CloseErrorClickListener implements View.OnClickListener {
    public final ErrorAppDialog dialog;

    public CloseErrorClickListener(ErrorAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) { dialog.dismiss(); }
}
