/*
 * Runnable that sets the activity's isLaunched flag back to false when it runs.
 */
package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

public final class ResetFlagRunnable implements Runnable {
    public final NavigationActivity activity;

    public ResetFlagRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.isLaunched = false;
    }
}
