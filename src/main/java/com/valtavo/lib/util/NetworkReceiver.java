package com.valtavo.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the connectivity broadcast and passes the new state to the monitor's listener. */
public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (monitor.listener != null) {
            monitor.listener.onNetworkChanged(monitor.isConnected());
        }
    }
}
