package app.navigation;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import vpn.uae.R;

/**
 * Expands the bottom sheet of a shown dialog to the state value 3.
 */
public final class BottomSheetExpandRunnable implements Runnable {
    public final DialogInterface dialog;

    public BottomSheetExpandRunnable(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override
    public final void run() {
        FrameLayout layout = (FrameLayout) ((g.d.b.c.f.l_2) this.dialog).findViewById(R.id.design_bottom_sheet);
        // The sheet view can be missing from the layout, in which case nothing changes.
        if (layout != null) {
            BottomSheetBehavior.F(layout).M(3);
        }
    }
}
