package com.valtavo.lib.feature.dashboard;

import android.os.RemoteException;
import android.view.View;

import com.valtavo.lib.App;
import com.valtavo.lib.VpnStatusProvider;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import de.blinkt.openvpn.api.IOpenVPNAPIService;

/**
 * The connection screen's delayed steps, chosen by id:
 * 0, 1 the ads are ready: the banner is requested again;
 * 2 the first connected state: the connect interstitial, when the ad settings ask for it and it is due;
 * 3, 7 OpenVPN bound again (after the first consent, or when no service was bound yet): start again;
 * 4 the first OpenVPN connection is over;
 * 5, 6 after a connect click: the connecting UI;
 * 8 after the WireGuard disconnect: its callbacks are removed;
 * 11 the emergency connection is started again;
 * 12 OpenVPN not connected: the disconnected state;
 * 13 OpenVPN bound after a resume: servers, rewarded ad and the pending server;
 * 14 after a resume: OpenVPN states to this screen again, and the focus that the host asked for;
 * 15 Shadowsocks already connected: the active server is shown.
 */
public final class DelayedRunnable implements Runnable {
    public final DashboardFragment fragment;
    public final int id;

    public DelayedRunnable(DashboardFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        DashboardFragment fragment = this.fragment;
        switch (id) {
            case 0:
            case 1:
                fragment.loadBannerAd();
                break;
            case 2:
                try {
                    if (fragment.getActivity() != null && fragment.settings.getAdSettings().getConAd() == 1
                            && fragment.shouldShowAds()) {
                        ((NavigationActivity) fragment.getActivity()).showInterstitialAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            case 7:
                fragment.startVpnConnection();
                break;
            case 4:
                fragment.setFirstConnection(false);
                break;
            case 5:
            case 6:
                fragment.setConnectedUi(true);
                break;
            case 8:
                com.wg.WireGuardVpnService.removeCallback(fragment);
                break;
            case 11:
                try {
                    Runnable task = ((NavigationActivity) fragment.getActivity()).emergencyMode.activeTask;
                    if (task != null) {
                        task.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                fragment.setConnected(false);
                VpnStatusProvider.setConnected(false);
                break;
            case 13:
                if (!Boolean.TRUE.equals(fragment.getFirstConnection())) {
                    fragment.loadServerInfo();
                }
                if (fragment.getRewardReady()) {
                    fragment.showRewardedAd();
                }
                try {
                    if (App.selectedServer != null && App.hasPendingServer) {
                        fragment.presenter.selectServer(App.selectedServer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                IOpenVPNAPIService service = fragment.getOpenVpnService();
                try {
                    if (service != null) {
                        service.setForegrounded(true);
                        service.registerStatusCallback(fragment.getOpenVpnStatusCallback());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (fragment.pausingRequestFocus) {
                    fragment.pausingRequestFocus = false;
                    View target = App.isConnected ? fragment.getExitButton() : fragment.getConnectButton();
                    if (fragment.requestFocusOnBack && target != null) {
                        target.requestFocus();
                    }
                }
                break;
            case 15:
                fragment.loadActiveServer();
                break;
            default:
                break;
        }
    }
}
