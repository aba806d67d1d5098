/*
 * Sets historyPending for each config string received. With a view attached, it also shows the
 * config, server name and IP, and saves the current server as JSON under key_connect_server. It
 * then counts connections to decide when to call showDisconnected or open the rate dialog.
 */
package com.valtavo.lib.feature.dashboard;

import android.content.SharedPreferences;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.view.RateUsDialog;

import io.reactivex.functions.Consumer;

/**
 * Handles the config of the server to connect to: starts it, records the connection and may prompt
 * for a rating.
 */
public final class ConnectionStatusConsumer implements Consumer<String> {
    public final DashboardPresenterImpl presenter;

    @Override
    public final void accept(String config) {
        DashboardPresenterImpl presenter = this.presenter;
        // historyPending is set even when no view is attached.
        presenter.historyPending = true;

        if (presenter.isViewAttached()) {
            presenter.view.showMessage(config, true, false);
            if (presenter.currentServer != null) {
                presenter.view.showStatus(presenter.currentServer.getName());
            }
            Server server = App.selectedServer;
            // App.selectedServer takes priority over the presenter's current server for the IP
            // passed to showError.
            if (server != null || (server = presenter.currentServer) != null) {
                presenter.view.showError(server.getIp());
            }

            SharedPreferences prefs = presenter.settings.prefs;
            prefs.edit().putString("key_connect_server", presenter.settings.gson.toJson(presenter.currentServer)).apply();

            // The counter is read, incremented and written back, starting from 0 when absent, so
            // the first call stores 1.
            long counter = prefs.getLong("key_last_rate_us_counter", 0) + 1;
            prefs.edit().putLong("key_last_rate_us_counter", counter).apply();
            // Ask for an in-app review on every 21st connection
            if (counter % 21 == 0) {
                presenter.view.showDisconnected();
            }
            // Example: at counter 42 only showDisconnected runs; at 50 the rate dialog opens if
            // key_show_rate_us_screen is true or absent. At 1050 both happen, since 1050 is a
            // multiple of both 21 and 50.
            if (prefs.getBoolean("key_show_rate_us_screen", true) && counter % 50 == 0) {
                DashboardFragment fragment = (DashboardFragment) presenter.view;
                if (fragment.getActivity() != null) {
                    new RateUsDialog(fragment.getActivity(), presenter.settings).show();
                }
            }
        }
    }

    public ConnectionStatusConsumer(DashboardPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
