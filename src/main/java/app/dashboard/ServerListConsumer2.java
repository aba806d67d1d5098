/*
 * On receiving a server list, saves it through the repository and calls pingUnpingedServers.
 * Unlike PingResultConsumer, it records no ping time and skips onServersLoaded.
 */
package app.dashboard;

import java.util.List;

import com.valtavo.lib.data.repo.RepositoryImpl;

public final class ServerListConsumer2 implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        List list = (List) obj;
        ((RepositoryImpl) presenter.apiService).saveServers(list);
        presenter.pingUnpingedServers(list);
    }

    public ServerListConsumer2(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
