package com.valtavo.lib.feature.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.valtavo.lib.App;
import com.valtavo.lib.VpnStatusProvider;
import com.valtavo.lib.util.PingHelper;
import com.wg.WireGuardVpnService;
import com.wireguard.android.backend.Tunnel;

import java.util.List;

/**
 * Work off the click, chosen by id: 0 a WireGuard state on the main thread, 1 (the presenter's)
 * pings every server on its own thread, 2 stops the WireGuard service after a disconnect.
 */
public final class PingTask implements Runnable {
    public final DashboardFragment fragment;
    public final Object value;
    public final int id;
    public final DashboardPresenterImpl presenter;
    public final List<String> urls;

    public PingTask(DashboardFragment fragment, Object value, int id) {
        this.fragment = fragment;
        this.value = value;
        this.id = id;
        this.presenter = null;
        this.urls = null;
    }

    public PingTask(DashboardPresenterImpl presenter, PingHelper pingHelper, List<String> urls) {
        this.fragment = null;
        this.value = pingHelper;
        this.id = 1;
        this.presenter = presenter;
        this.urls = urls;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                onWireGuardState((Tunnel.State) value);
                break;
            case 1:
                PingHelper.pingAll(urls, new DashboardPingListener(presenter));
                break;
            default:
                Context context = (Context) value;
                context.stopService(new Intent(context, WireGuardVpnService.class));
                break;
        }
    }

    /**
     * TOGGLE (starting) shows the connected UI at once, as a Shadowsocks start does; UP is
     * connected, DOWN disconnected. The first UP while App.isConnected is still false schedules
     * DelayedRunnable variant 2 after 1500 ms, except on TV.
     */
    public void onWireGuardState(Tunnel.State state) {
        DashboardFragment fragment = this.fragment;
        switch (state) {
            case TOGGLE:
                fragment.setConnectedUi(true);
                break;
            case UP:
                if (!App.isConnected && !App.isTv()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(fragment, 2), 1500);
                }
                fragment.setConnected(true);
                VpnStatusProvider.setConnected(true);
                break;
            default:
                fragment.setConnected(false);
                VpnStatusProvider.setConnected(false);
                break;
        }
    }
}
