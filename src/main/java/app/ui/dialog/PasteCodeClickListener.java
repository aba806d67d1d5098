/*
 * Copies the text of the first clipboard item into the CodeActivationDialog's codeInput when
 * clicked.
 */
package app.ui.dialog;

import android.content.ClipboardManager;
import android.view.View;

/** Pastes clipboard to codeInput (first 6 chars). View.OnClickListener. */
public final class PasteCodeClickListener implements View.OnClickListener {
    public final CodeActivationDialog dialog;
    public PasteCodeClickListener(CodeActivationDialog dialog) { this.dialog = dialog; }
    @Override public final void onClick(View v) {
        CodeActivationDialog self = dialog;
        ClipboardManager cm = (ClipboardManager)
                self.getContext().getSystemService("clipboard");
        String code = "";
        if (cm != null && cm.hasPrimaryClip()) {
            // Clips without text (e.g. URIs) return null here
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
            if (text != null) code = text.toString();
        }
        // Example: 'ABC1234567' becomes 'ABC123', while 'AB' is kept whole.
        if (code.length() > 6) code = code.substring(0, 6);
        // An empty or non-text clip leaves the field as it was rather than clearing it.
        if (code.length() > 0) self.codeInput.setText(code);
    }
}
