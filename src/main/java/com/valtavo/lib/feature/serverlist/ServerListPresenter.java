package com.valtavo.lib.feature.serverlist;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.Presenter;

/**
 * Presenter contract for the server list screen. All filtering state lives here.
 */
public interface ServerListPresenter extends Presenter<ServerListView> {

    /**
     * Load remote server list.
     */
    void loadServers();

    /**
     * Filter servers for search.
     *
     * @param query query to filter server list
     */
    void setSearchQuery(String query);

    /**
     * Filter server list.
     */
	void setFilter(Filter filter);

    /**
     * clear search
     */
	void clearSearch();

    /**
     * select server.
     *
     * @param server to show detail screen of server
     */
    void selectServer(Server server);

	/***
	 * Set server as a favorite/ Remove server from favorite
	 * @param server
	 */
	void toggleFavorite(Server server);
}
