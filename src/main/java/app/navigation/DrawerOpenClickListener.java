package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Opens the drawer from the start edge (8388611) with animation, then moves focus into it.
 */
public final class DrawerOpenClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public DrawerOpenClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        NavigationActivity activity = this.activity;
        activity.drawerLayout.s(8388611, true);
        View focusView = activity.drawerFocusView;
        // The focus target may be absent, so focus is requested only when it exists.
        if (focusView != null) {
            focusView.requestFocus();
        }
    }
}
