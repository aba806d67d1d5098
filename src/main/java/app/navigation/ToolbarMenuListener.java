package app.navigation;

import androidx.appcompat.widget.Toolbar;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Toolbar menu listener that only holds the activity.
 */
public final class ToolbarMenuListener implements Toolbar.f_2 {
    public final NavigationActivity activity;

    public ToolbarMenuListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }
}
