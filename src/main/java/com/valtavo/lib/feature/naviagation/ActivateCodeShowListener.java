/*
 * When a dialog is shown, posts a BottomSheetExpandRunnable for it through a new Handler, so the
 * sheet is expanded 100 ms after the show instead of immediately.
 */
package com.valtavo.lib.feature.naviagation;

import android.content.DialogInterface;
import android.os.Handler;

import app.navigation.BottomSheetExpandRunnable;

public final class ActivateCodeShowListener implements DialogInterface.OnShowListener {
    public static final ActivateCodeShowListener INSTANCE = new ActivateCodeShowListener();

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(new BottomSheetExpandRunnable(dialogInterface), 100L);
    }
}
