/*
 * When the activity's code activation dialog is dismissed, clears focus from its code input and
 * hides the soft keyboard using that input's window token, so the keyboard does not stay open over
 * the activity; serverDialog must still be set.
 */
package com.valtavo.lib.feature.naviagation;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.valtavo.lib.dialog.CodeActivationDialog;

public final class ActivateCodeDismissListener implements DialogInterface.OnDismissListener {
    public final NavigationActivity activity;

    public ActivateCodeDismissListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CodeActivationDialog dialog = this.activity.serverDialog;
        dialog.codeInput.clearFocus();
        ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.codeInput.getWindowToken(), 0);
    }
}
