/*
 * Keeps the CodeActivatedDialog it was given and closes it on click; ShowActivationDialogTask
 * attaches it to gotItBtn.
 */
package app.ui.dialog;

import android.view.View;

/** Dismisses CodeActivatedDialog ("Got it" button). */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final CodeActivatedDialog dialog;
    public DismissDialogClickListener(CodeActivatedDialog dialog) { this.dialog = dialog; }
    @Override public final void onClick(View v) { dialog.dismiss(); }
}
