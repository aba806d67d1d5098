package app.splash.listeners;

import com.valtavo.lib.feature.splash.SplashActivity;
import com.valtavo.lib.feature.splash.SplashActivity.Parent;

public final class ParentSplashUpdateRunnable implements Runnable {

    public final Parent parent;

    public ParentSplashUpdateRunnable(final Parent parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        String tag = SplashActivity.TAG;
        parent.activity.fetchAdSettings();
    }
}
