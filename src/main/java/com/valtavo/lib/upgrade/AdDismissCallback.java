/*
 * Handles the dismissal of a full-screen ad started from a ProUpgradeDialog. It drops the used
 * rewarded ad and loads a new one. If the activity had a pending request, it selects the dialog's
 * server and opens a DashboardFragment for that server's IP, with the toolbar and menu set to the
 * connection screen.
 */
package com.valtavo.lib.upgrade;

import android.os.Bundle;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.dashboard.DashboardFragment;

import vpn.uae.R;

public class AdDismissCallback extends FullScreenContentCallback {
    public final ProUpgradeDialog holder;

    public AdDismissCallback(ProUpgradeDialog dialog) {
        this.holder = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        App.rewardedAd = null;
        App.loadRewardedAd(this.holder.activity);
        if (this.holder.activity.hasPendingRequest) {
            Server server = this.holder.server;
            // The server's IP goes into deviceTag and into the fragment argument
            // argument_server_ip, while selectedServer keeps the whole server.
            App.deviceTag = server.getIp();
            App.adLoading = true;
            App.selectedServer = server;
            Bundle bundle = new Bundle();
            bundle.putString("argument_server_ip", server.getIp());
            DashboardFragment fragment = new DashboardFragment();
            fragment.setArguments(bundle);
            this.holder.activity.replaceFragment(fragment);
            this.holder.activity.toolbarTitle.setText(R.string.connection_title);
            this.holder.activity.selectMenuItem(this.holder.activity.connectionItem);
        }
        // The pending flag is cleared whether or not it was set, so one dismissal acts on at most
        // one request.
        this.holder.activity.hasPendingRequest = false;
    }
}
