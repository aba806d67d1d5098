package com.valtavo.lib.util;

import android.app.Dialog;
import android.view.Window;

/**
 * Keeps a dialog from taking touches while another window covers it (tapjacking).
 */
public class MotionEventGuard {

    public static void install(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setFilterTouchesWhenObscured(true);
        }
    }
}
