package com.valtavo.lib.feature.historylist;

import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.BaseView;

import java.util.List;

/**
 * History List view
 */

public interface HistoryListView extends BaseView {

	/**
	 * This method is called when history list is loaded
	 * @param history list of history items
	 */
	void showHistory(List<HistoryItem> history);

	/**
	 * This method is called when a user without a subscription selects a paid server
	 * @param server server what user clicked on
	 */
	void openServer(Server server);

	/**
	 * Call this method to open specific server dashboard
	 * @param ipAddress server IP address
	 */
	void openServerDashboard(String ipAddress);

	/**
	 * This method is called to show/hide loading indicator
	 * @param loading true for loading
	 */
	void setLoading(boolean loading);

	/**
	 * Called when the list has nothing to act on
	 */
	void onEmptyAction();
}
