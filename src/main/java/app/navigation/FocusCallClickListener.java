package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Clicks the target view once when it gains focus while a click is pending, then clears the flag.
 */
public final class FocusCallClickListener implements View.OnFocusChangeListener {
    public final NavigationActivity activity;

    public FocusCallClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        NavigationActivity activity = this.activity;
        if (z && activity.focusPending) {
            activity.clickTargetView.callOnClick();
            activity.focusPending = false;
        }
    }
}
