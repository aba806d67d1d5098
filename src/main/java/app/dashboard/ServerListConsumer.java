/*
 * Handles each new server list for the dashboard presenter. It stores the list and schedules a
 * dashboard refresh and an FAQ load. It then decides what to connect from the pending action and
 * the static ad and VPN flags on App. The actions "fast", "country" and "default" run a connect
 * flow and are cleared afterwards. Any other action restores or chooses a server, or resumes a
 * pending connect.
 */
package app.dashboard;

import android.os.Handler;
import android.text.TextUtils;

import com.valtavo.lib.App;

import java.util.List;
import java.util.Objects;

public final class ServerListConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        List servers = (List) obj;
        Objects.requireNonNull(dashboardPresenter);
        // An empty or null list is reported through handleError without returning, so the delayed
        // tasks below are still scheduled.
        if (servers == null || servers.isEmpty()) {
            dashboardPresenter.handleError(new Throwable("Hey"));
        }
        try {
            // The refresh runs after 500 ms and FaqLoader after 3000 ms on the calling thread's
            // looper. new Handler() throws on a thread without a looper, and the catch absorbs
            // that.
            App.debugMode = true;
            new Handler().postDelayed(new RefreshDashboardRunnable(dashboardPresenter), 500L);
            new Handler().postDelayed(new FaqLoader(dashboardPresenter), 3000L);
        } catch (Exception ignored) {
        }
        dashboardPresenter.servers = servers;
        // Connect logic needs an attached view and a non-empty list. A null action is turned into
        // "" so the equals calls below cannot throw.
        if (dashboardPresenter.hasView() && !dashboardPresenter.servers.isEmpty()) {
            if (dashboardPresenter.action == null) {
                dashboardPresenter.action = "";
            }
            if (!dashboardPresenter.action.equals("default") && !dashboardPresenter.action.equals("country") && !dashboardPresenter.action.equals("fast")) {
                // Reconnect case: an ad was loading, App.selectedServer's IP equals App.deviceTag,
                // and that IP is in the new list. That server is reused and connecting starts at
                // once.
                if (App.adLoading && App.selectedServer != null && App.deviceTag.equals(App.selectedServer.getIp()) && dashboardPresenter.findServerByIp(App.selectedServer.getIp()) != null) {
                    dashboardPresenter.selectedServer = App.selectedServer;
                    dashboardPresenter.startVpnPending = true;
                    ((DashboardFragment) dashboardPresenter.view).startConnect(true, true);
                    dashboardPresenter.startVpnPending = false;
                    App.showInterstitialAds = false;
                } else {
                    // With the VPN inactive and adReady set, the flag is consumed, a default
                    // server is chosen and the connection UI is reset.
                    if (!App.vpnActive && App.adReady) {
                        App.adReady = false;
                        dashboardPresenter.chooseDefaultServer();
                        dashboardPresenter.resetConnectionUi();
                        return;
                    }
                    // An active VPN whose server is in the list keeps that server and stops here.
                    // Otherwise, a pendingAction naming a listed IP also stops here.
                    if (!App.vpnActive || App.selectedServer == null) {
                        if (!TextUtils.isEmpty(dashboardPresenter.pendingAction) && dashboardPresenter.findServerByIp(dashboardPresenter.pendingAction) != null) {
                            return;
                        }
                    } else if (dashboardPresenter.findServerByIp(App.selectedServer.getIp()) != null) {
                        dashboardPresenter.selectedServer = App.selectedServer;
                        return;
                    }
                    // Entering this branch always pings servers, since nativeLoaded was already
                    // found false.
                    if (dashboardPresenter.reconnecting && !App.nativeLoaded && App.showNativeAds) {
                        if (!App.nativeLoaded) {
                            dashboardPresenter.pingServers(true);
                        }
                        return;
                    }
                    // After an ad or an active connection, with ad settings present, the app
                    // connects straight to the start server.
                    if ((dashboardPresenter.adShown || dashboardPresenter.connectionActive) && dashboardPresenter.adSettings != null && !App.nativeLoaded && App.showNativeAds) {
                        dashboardPresenter.connectToStartServer();
                        return;
                    }
                    if (dashboardPresenter.selectedServer == null) {
                        dashboardPresenter.chooseDefaultServer();
                        return;
                    }
                    // A pending connect resumes only when both ad flags and startVpnPending are
                    // set. The flags are then cleared so it fires once.
                    if (App.showNativeAds && App.showInterstitialAds && dashboardPresenter.startVpnPending && dashboardPresenter.hasView()) {
                        ((DashboardFragment) dashboardPresenter.view).startConnect(dashboardPresenter.startVpnPending, true);
                        dashboardPresenter.startVpnPending = false;
                        App.showInterstitialAds = false;
                    }
                }
                App.showNativeAds = false;
            } else if (App.nativeLoaded) {
                if (dashboardPresenter.hasView()) {
                    DashboardFragment dashboardFragment = (DashboardFragment) dashboardPresenter.view;
                    Objects.requireNonNull(dashboardFragment);
                    try {
                        dashboardFragment.showToastText(dashboardFragment.getActivity(), "Disconnect before use shortcut");
                    } catch (Exception ignored) {
                    }
                }
            } else {
                String action = dashboardPresenter.action;
                action.hashCode();
                int index = -1;
                // Maps the action to an index; for example, "country" gives 1. An unmatched value
                // stays -1 and returns without clearing the action.
                switch (action) {
                    case "fast":
                        index = 0;
                        break;
                    case "country":
                        index = 1;
                        break;
                    case "default":
                        index = 2;
                        break;
                }
                switch (index) {
                    case 0:
                        // "fast" loads the config if ad settings are missing and raises both ad
                        // flags and startVpnPending. It connects to the start server after 300 ms.
                        if (dashboardPresenter.adSettings == null) {
                            dashboardPresenter.observeConfig(false);
                        }
                        App.showNativeAds = true;
                        App.showInterstitialAds = true;
                        dashboardPresenter.startVpnPending = true;
                        new Handler().postDelayed(() -> dashboardPresenter.connectToStartServer(), 300L);
                        break;
                    case 1:
                        // "country" connects at once, with the second flag false, only when
                        // showNativeAds is set. Either way showNativeAds ends false.
                        if (App.showNativeAds && dashboardPresenter.hasView()) {
                            ((DashboardFragment) dashboardPresenter.view).startConnect(true, false);
                            dashboardPresenter.startVpnPending = false;
                            App.showNativeAds = false;
                            break;
                        }
                        App.showNativeAds = false;
                        break;
                    case 2:
                        // "default" refreshes the selection and falls back to a default server. It
                        // then connects as "country" does, but with the second flag true.
                        dashboardPresenter.updateSelectedServer(true, true);
                        if (dashboardPresenter.selectedServer == null) {
                            dashboardPresenter.chooseDefaultServer();
                        }
                        if (App.showNativeAds && dashboardPresenter.hasView()) {
                            ((DashboardFragment) dashboardPresenter.view).startConnect(true, true);
                            dashboardPresenter.startVpnPending = false;
                            App.showNativeAds = false;
                            break;
                        }
                        App.showNativeAds = false;
                        break;
                    default:
                        return;
                }
                // A handled shortcut is cleared in memory and in preferences, so the next server
                // list does not replay it.
                dashboardPresenter.action = "";
                dashboardPresenter.preferences.saveAction("");
            }
        }
    }

    public ServerListConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
