/*
 * Keeps every server for PRO status and only servers marked FREE otherwise; for example, a server
 * with PRO status is dropped for a FREE user.
 */
package app.settings;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

class ServerStatusFilter implements k.a.y.d {

    private final SettingsPresenter presenter;

    ServerStatusFilter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(Object o) {
        Server s = (Server) o;
        return Status.PRO == presenter.status || Status.FREE == s.getStatus();
    }
}
