/*
 * On receiving a server list, records the current time as the last ping time and saves the list
 * through the repository. It then passes the list to onServersLoaded and pings servers not yet
 * pinged.
 */
package app.dashboard;

import java.util.Calendar;
import java.util.List;

import app.AppPreferences;
import com.valtavo.lib.data.repo.RepositoryImpl;

public final class PingResultConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        List list = (List) obj;
        AppPreferences prefs = presenter.preferences;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The key follows the VPN setting: key_ping_time when enabled, key_ping_time_ss otherwise,
        // so each mode keeps its own last-ping time.
        prefs.sharedPrefs.edit().putLong(prefs.isVpnEnabled() ? "key_ping_time" : "key_ping_time_ss", timeInMillis).apply();
        ((RepositoryImpl) presenter.apiService).saveServers(list);
        presenter.onServersLoaded(list);
        presenter.pingUnpingedServers(list);
    }

    public PingResultConsumer(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
