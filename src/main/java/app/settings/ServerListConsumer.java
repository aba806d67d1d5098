/*
 * Stores each delivered server list in the presenter, replacing the previous one.
 */
package app.settings;

import com.valtavo.lib.data.pojo.Server;

import java.util.List;

class ServerListConsumer implements k.a.y.b {

    private final SettingsPresenter presenter;

    ServerListConsumer(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        List sl = (List) o;
        presenter.servers = sl;
        // With no saved server, the first listed server's name is shown; an empty list only
        // replaces the stored list.
        if (presenter.selectedServer == null && !sl.isEmpty()) {
            Server s = (Server) sl.get(0);
            if (presenter.hasView())
                ((SettingsFragment) presenter.view).showServerName(s);
        }
    }
}
