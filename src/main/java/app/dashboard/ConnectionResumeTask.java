/*
 * Runnable for the dashboard that restores a pending connection through the fragment once the app
 * has been resumed. It then clears the flags that asked for it.
 */
package app.dashboard;

import com.valtavo.lib.App;

public final class ConnectionResumeTask implements Runnable {
    public final DashboardPresenter presenter;

    public ConnectionResumeTask(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }

    @Override
    public final void run() {
        DashboardPresenter dashboardPresenter = this.presenter;
        // Reconnect only once, when the app comes back and a reconnect is still pending
        if (App.connectPending && App.appResumed && dashboardPresenter.reconnectOnResume && dashboardPresenter.hasView()) {
            DashboardView view = dashboardPresenter.view;
            boolean reconnect = dashboardPresenter.reconnectOnResume;
            ((DashboardFragment) view).restoreConnection(reconnect, true);
            // Both flags are cleared after the restore, so a second run does nothing until they
            // are set again.
            dashboardPresenter.reconnectOnResume = false;
            App.connectPending = false;
        }
        // This resets on every run, even when no restore happened, so each resume is checked only
        // once.
        App.appResumed = false;
    }
}
