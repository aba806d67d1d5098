/*
 * Declares what the dashboard screen asks of its presenter: server loading, pinging and selection,
 * VPN connect and disconnect, protocol changes, favorites, ads, permission and license checks. It
 * builds on the base attach, detach and start lifecycle.
 */
package com.valtavo.lib.feature.dashboard;

import androidx.fragment.app.FragmentActivity;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.Presenter;

/**
 * Bound to DashboardView, so attach takes the dashboard view.
 */
public interface DashboardPresenter extends Presenter<DashboardView> {

    void bindActivity(FragmentActivity activity);

    void loadServers();

    void connectVpn();

    void disconnectVpn();

    void pingServers();

    void selectNextServer();

    void saveSelectedServer();

    void stopTimer();

    void showInterstitial(DashboardFragment dashboardFragment, String adId);

    void requestPermission();

    void checkLicense();

    void refreshStatus();

    void selectServer(Server selected);

    void connect();

    void setPendingArgument(String pendingArgument);

    void send(String type, String message);

    void detachView();

    void changeProtocol(int protocol);

    void updateFavorites();

    void submit(String first, Boolean flag, String second, String third);
}
