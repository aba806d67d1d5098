/*
 * Hides the radar on the attached dashboard fragment; pingServers attaches it to the free-server
 * ping.
 */
package app.dashboard;

import k.a.y.a;

public final class ProgressAction implements a {
    public final DashboardPresenter presenter;

    @Override
    public final void run() {
        if (this.presenter.hasView()) {
            ((DashboardFragment) this.presenter.view).setRadarVisible(false);
        }
    }

    public ProgressAction(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
