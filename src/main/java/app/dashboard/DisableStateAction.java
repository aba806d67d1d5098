/*
 * Action taking no argument that hides the fragment's radar via setRadarVisible(false), and does
 * nothing when the presenter has no view attached.
 */
package app.dashboard;

import k.a.y.a;

public final class DisableStateAction implements a {
    public final DashboardPresenter presenter;

    @Override
    public final void run() {
        DashboardPresenter presenter = this.presenter;
        if (presenter.hasView()) {
            ((DashboardFragment) presenter.view).setRadarVisible(false);
        }
    }

    public DisableStateAction(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
