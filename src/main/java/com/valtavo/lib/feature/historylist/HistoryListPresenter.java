package com.valtavo.lib.feature.historylist;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.Presenter;

/**
 * Presenter of the connection history screen.
 */
public interface HistoryListPresenter extends Presenter<HistoryListView> {

    /**
     * Select a server from the history.
     *
     * @param server the server of the history item
     */
    void selectServer(Server server);
}
