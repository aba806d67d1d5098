package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Holds the navigation activity for a library listener interface and adds no behaviour here.
 */
public final class NavigationActivityHolder implements g.d.b.d.a.d.b {
    public final NavigationActivity activity;

    public NavigationActivityHolder(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }
}
