package app.navigation;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Delays expanding the bottom sheet by 100 ms so its view exists when the task runs.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public static final DialogShowListener INSTANCE = new DialogShowListener();

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(new BottomSheetExpandRunnable(dialogInterface), 100L);
    }
}
