/*
 * Reacts to a Boolean from the dashboard presenter's stream. On true it sets the global
 * nativeLoaded flag and clears startVpnPending. It also reloads the selected server from
 * preferences and, when a view is attached, shows that server and its IP. A false value changes
 * nothing.
 */
package app.dashboard;

import com.valtavo.lib.App;

import java.util.Objects;

public final class ConnectedConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(dashboardPresenter);
        if (bool.booleanValue()) {
            App.nativeLoaded = true;
            dashboardPresenter.startVpnPending = false;
            dashboardPresenter.selectedServer = dashboardPresenter.preferences.getSelectedServer();
            if (dashboardPresenter.hasView()) {
                ((DashboardFragment) dashboardPresenter.view).showServer(dashboardPresenter.selectedServer);
                ((DashboardFragment) dashboardPresenter.view).setIpText(dashboardPresenter.selectedServer.getIp());
            }
        }
    }

    public ConnectedConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
