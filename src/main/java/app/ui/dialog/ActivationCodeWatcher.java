/*
 * Keeps the activate button of a CodeActivationDialog enabled only while the code input holds
 * exactly six characters, and rechecks the length on each text change.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class ActivationCodeWatcher implements TextWatcher{

    public final CodeActivationDialog dialog;

    public ActivationCodeWatcher(CodeActivationDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Five or seven characters disable the button, and six enables it.
        dialog.activateButton.setEnabled(s.toString().length() == 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.activateButton.setEnabled(s.toString().length() == 6);
    }
}
