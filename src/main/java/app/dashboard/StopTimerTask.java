/*
 * Rx Action that hides the radar on the dashboard fragment. The hasView() check skips the call
 * when no view is attached by the time the action runs.
 */
package app.dashboard;

import io.reactivex.functions.Action;

public final class StopTimerTask implements Action {
    public final DashboardPresenter presenter;

    public StopTimerTask(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }

    @Override
    public final void run() {
        DashboardPresenter dashboardPresenter = this.presenter;
        if (dashboardPresenter.hasView()) {
            ((DashboardFragment) dashboardPresenter.view).setRadarVisible(false);
        }
    }
}
