package app.ui.dialog;

import android.view.View;

/** Dismisses the ErrorDialog. */
public final class CloseErrorClickListener implements View.OnClickListener {
    public final ErrorDialog dialog;

    public CloseErrorClickListener(ErrorDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) { dialog.dismiss(); }
}
