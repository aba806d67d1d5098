package app.navigation;

import com.valtavo.lib.App;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Shows the application's app-open ad. The activity's Application must be App, or the cast fails.
 */
public final class AppStartRunnable implements Runnable {
    public final NavigationActivity activity;

    public AppStartRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((App) this.activity.getApplication()).appOpenManager.showAd();
    }
}
