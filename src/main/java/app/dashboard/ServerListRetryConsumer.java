/*
 * Processes pinged server lists with a retry budget kept under key_try_count in preferences. While
 * fewer than two tries are recorded, it pings the unpinged servers again and increments the count.
 * After that, any server still at ping 0 gets ping 999 and the signal calculated for 999. The list
 * is saved to the repository in both cases.
 */
package app.dashboard;

import com.valtavo.lib.data.pojo.Server;

import app.AppSettings;
import com.valtavo.lib.data.repo.RepositoryImpl;

import java.util.List;

public final class ServerListRetryConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        List<Server> servers = (List) obj;
        // For example, a count of 0 or 1 triggers another ping pass, while a count of 2 switches
        // to the 999 fallback.
        if (dashboardPresenter.preferences.preferences.getInt("key_try_count", 0) < 2) {
            dashboardPresenter.pingUnpingedServers(servers);
            AppSettings appSettings = dashboardPresenter.preferences;
            int tryCount = appSettings.preferences.getInt("key_try_count", 0) + 1;
            appSettings.preferences.edit().putInt("key_try_count", tryCount).apply();
        } else {
            for (Server server : servers) {
                if (server.getPing() == 0.0f) {
                    server.setPing(999.0f);
                    server.setSignal(dashboardPresenter.serverRepository.calculateSignal(999.0f));
                }
            }
        }
        ((RepositoryImpl) dashboardPresenter.apiService).saveServers(servers);
    }

    public ServerListRetryConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
