package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Menu click that starts the remove ads flow on the activity.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public MenuClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleRemoveAdClick();
    }
}
