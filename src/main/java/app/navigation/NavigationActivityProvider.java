package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Provides the navigation activity and never returns null.
 */
public final class NavigationActivityProvider implements l.a.a<NavigationActivity> {
    public final l.a.a<NavigationActivity> activityProvider;
    public final NavigationModule module;

    public NavigationActivityProvider(NavigationModule navigationModule, l.a.a<NavigationActivity> aVar) {
        this.module = navigationModule;
        this.activityProvider = aVar;
    }

    @Override
    public NavigationActivity get() {
        NavigationActivity activity = this.activityProvider.get();
        if (activity != null) {
            return activity;
        }
        // A null activity is treated as a wiring error and throws instead of being returned.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
