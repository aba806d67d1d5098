/*
 * Expands a bottom-sheet dialog's sheet when run, by finding the sheet container through its
 * design_bottom_sheet id and setting its behavior's state.
 */
package app.navigation;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import vpn.uae.R;

/**
 * Expands the bottom sheet of a shown dialog.
 */
public final class BottomSheetExpandRunnable implements Runnable {
    public final DialogInterface dialog;

    public BottomSheetExpandRunnable(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override
    public final void run() {
        // The cast assumes the dialog is a BottomSheetDialog; any other DialogInterface throws
        // ClassCastException here.
        FrameLayout layout = (FrameLayout) ((BottomSheetDialog) this.dialog).findViewById(R.id.design_bottom_sheet);
        // If the sheet view is not found, nothing happens.
        if (layout != null) {
            BottomSheetBehavior.from(layout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
