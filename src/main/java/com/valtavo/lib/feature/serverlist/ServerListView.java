package com.valtavo.lib.feature.serverlist;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the server list screen, driven by ServerListPresenter.
 */
public interface ServerListView extends BaseView {

    /**
     * Show loading indecator.
     */
    void showLoading();

    /**
     * Hide loading indecator.
     */
    void hideLoading();

    /**
     * Set refresh loadning
     */
	void setRefreshing(boolean b);

    /**
     * Open dashboard screen for the selected server.
     *
     * @param ipAddress IP address of server
     */
    void openDashboard(String ipAddress);

    /**
     * Show server in a list.
     *
     * @param servers servers to show
     */
    void showServers(List servers);

    /**
     * Show purchase screen for a server.
     *
     * @param server as Server for purchase
     */
    void showServerPurchase(Server server);

	/**
	 * Count of active filters. 0 hides the reset control.
	 */
	void showFilterCount(int count);


    /**
     * Show search suggestions
     *
     * @param suggestions suggestions
     */
    void showSearchSuggestions(ArrayList suggestions);

    /**
     * Show a loading error.
     */
    void showError();

    /**
     * Dismiss the host's progress dialog.
     */
    void dismissDialog();

    /**
     * Tell the host that navigation is ready.
     */
    void onNavigationReady();
}
