package app.navigation;

import android.os.Handler;
import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Marks a click as pending on focus and posts a delayed task 2000 ms later, whatever the focus
 * state.
 */
public final class FocusDelayListener implements View.OnFocusChangeListener {
    public final NavigationActivity activity;

    public FocusDelayListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        NavigationActivity activity = this.activity;
        if (z) {
            activity.focusPending = true;
        }
        new Handler().postDelayed(new DelayedFocusRunnable(activity), 2000L);
    }
}
