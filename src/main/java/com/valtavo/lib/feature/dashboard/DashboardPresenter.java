package com.valtavo.lib.feature.dashboard;

import androidx.fragment.app.FragmentActivity;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.Presenter;

public interface DashboardPresenter extends Presenter<DashboardView> {

    void bindActivity(FragmentActivity activity);

    void loadServers();

    void connectVpn();

    void disconnectVpn();

    void pingServers();

    void selectNextServer();

    void saveSelectedServer();

    void startTimer();

    void loadServerByIp(String onLoad);

    void stopTimer();

    void onVpnError(String code, String message);

    void showInterstitial(DashboardFragment dashboardFragment, String adId);

    void requestPermission();

    void checkLicense();

    void refreshStatus();

    void setRefreshInterval(int refreshInterval);

    void toggleConnection();

    void saveConnection(String ip, Boolean isConnected, String type, String time);

    void selectServer(Server selected);
}
