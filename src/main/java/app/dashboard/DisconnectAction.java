/*
 * Completion action for the dashboard presenter that acts only while preferences still report a
 * connection. It then clears App.nativeLoaded and passes statusSubscription to subscription.a. It
 * also calls handleConfig on an attached view with false, App.adsEnabled and null.
 */
package app.dashboard;

import com.valtavo.lib.App;

import k.a.y.a;

public final class DisconnectAction implements a {
    public final DashboardPresenter presenter;

    @Override // k.a.y.a
    public final void run() {
        DashboardPresenter dashboardPresenter = this.presenter;
        if (dashboardPresenter.preferences.isConnected()) {
            App.nativeLoaded = false;
            dashboardPresenter.subscription.a(dashboardPresenter.statusSubscription);
            if (dashboardPresenter.hasView()) {
                ((DashboardFragment) dashboardPresenter.view).handleConfig(false, App.adsEnabled, null);
            }
        }
    }

    public DisconnectAction(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
