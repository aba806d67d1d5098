/*
 * Lists the calls a dashboard presenter makes on its screen: connection state, loading and
 * progress, the chosen server and its ping, server list state, messages, errors and status,
 * elapsed time, and ad banner visibility.
 */
package com.valtavo.lib.feature.dashboard;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.base.BaseView;

public interface DashboardView extends BaseView {

    /**
     * Two flags, so the screen can tell connected from still connecting.
     */
    void setConnectionState(boolean isConnected, boolean isConnecting);

    void setLoading(boolean loading);

    void showConnecting();

    void showAdBanner(Boolean isVisible);

    void showElapsedTime(long elapsedTime);

    void closeNavigation();

    void showSelectedServer(Server server);

    void showDisconnected();

    void showConnected();

    void showServerPing(Server server);

    void showServerListLoading();

    /**
     * Three flags enable three groups of controls separately.
     */
    void setButtonsEnabled(boolean isEnable, boolean isNativeEnable, boolean isServerEnable);

    /**
     * The flags say whether the message closes by itself and whether it shows loading.
     */
    void showMessage(String message, boolean isAutoClose, boolean isLoading);

    void showPermissionDenied();

    void setAutoConnect(Boolean autoConnect);

    void hideDialog();

    void showError(String errorMessage);

    void showProgress();

    void showIpAddress();

    void hideProgress();

    void showStatus(String currentStatus);

    void setVpnRunning(boolean isVpnRunning);

    void setStatus(Status status);

    void showServerCount(int size);

    void showEmptyState();

    void openMenu();

    void showConfigError();

    void showServerList();
}
