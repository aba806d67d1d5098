/*
 * Stores each received server list in preferences through saveServerList, after passing it through
 * g of a new g.d.e.q_2.
 */
package app.dashboard;

import java.util.List;

public final class ServerListSaveConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        dashboardPresenter.preferences.saveServerList(new g.d.e.q_2().g((List) obj));
    }

    public ServerListSaveConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
