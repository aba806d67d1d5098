package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Closes the start drawer (8388611) once the watched view gains focus; losing focus does nothing.
 */
public final class DrawerFocusListener implements View.OnFocusChangeListener {
    public final NavigationActivity activity;

    public DrawerFocusListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.drawerLayout.b(8388611, true);
        }
    }
}
