/*
 * Maps a Signal level to a drawable resource id and sets that drawable on an ImageView. One method
 * chooses between two icon variants using the white flag. The other uses a single icon set and
 * also shows or hides the view.
 */
package com.valtavo.lib.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.valtavo.lib.data.pojo.Signal;

public class SignalUtils {
    /**
     * For BAD through HIGH, white selects the first of each pair of ids. FAST uses the same id
     * whatever the flag.
     */
    public static void setSignalIcon(ImageView imageView, Signal signal, boolean white) {
        int resourceId = 0;

        // Switching on a null Signal throws NullPointerException.
        switch (signal) {
            case BAD:
                resourceId = white ? 2131231015 : 2131231014;
                break;
            case LOW:
                resourceId = white ? 2131231091 : 2131231090;
                break;
            case MEDIUM:
                resourceId = white ? 2131231104 : 2131231103;
                break;
            case HIGH:
                resourceId = white ? 2131231077 : 2131231076;
                break;
            case FAST:
                resourceId = 2131231064;
                break;
        }

        // resourceId stays 0 when no case matches, and the ImageView then keeps its current
        // drawable.
        if (resourceId != 0) {
            Drawable drawable = imageView.getContext().getDrawable(resourceId);
            imageView.setImageDrawable(drawable);
        }
    }

    public static void setSignalIconAndVisibility(ImageView imageView, Signal signal, boolean check) {
        int resourceId = 0;

        switch (signal) {
            case BAD:
                resourceId = 2131231148;
                break;

            case LOW:
                resourceId = 2131231147;
                break;

            case MEDIUM:
                resourceId = 2131231149;
                break;

            case HIGH:
            // HIGH and FAST fall through to share one icon.
            case FAST:
                resourceId = 2131231146;
                break;
        }

        if (resourceId != 0) {
            Drawable drawable = imageView.getContext().getDrawable(resourceId);
            imageView.setImageDrawable(drawable);
        }

        // Visibility is set even when no drawable was chosen. GONE also removes the view from
        // layout.
        imageView.setVisibility(check ? View.VISIBLE : View.GONE);
    }

}
