package com.valtavo.lib.feature.historylist;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Results of the server fetch made when a history item is picked. Id 13: the current servers
 * arrived; the one with the picked server's IP becomes the selected server and its dashboard
 * opens (a null IP when it is no longer listed). Id 3: the fetch failed.
 */
final class HistoryListCallbacks implements Consumer<Object> {
    public final HistoryListPresenterImpl presenter;
    public final Server server;
    public final int id;

    public HistoryListCallbacks(HistoryListPresenterImpl presenter, int id) {
        this(presenter, null, id);
    }

    public HistoryListCallbacks(HistoryListPresenterImpl presenter, Server server, int id) {
        this.presenter = presenter;
        this.server = server;
        this.id = id;
    }

    @Override
    public void accept(Object result) {
        switch (id) {
            case 13:
                Server found = null;
                for (Server current : (List<Server>) result) {
                    if (current.getIp() != null && current.getIp().equals(server.getIp())) {
                        found = current;
                        break;
                    }
                }
                if (found != null) {
                    App.selectedServer = found;
                    App.serverChanged = true;
                    App.serverSelected = true;
                }
                if (presenter.isViewAttached()) {
                    presenter.view.openServerDashboard(found != null ? found.getIp() : null);
                }
                break;
            default:
                ((Throwable) result).printStackTrace();
                break;
        }
    }
}
