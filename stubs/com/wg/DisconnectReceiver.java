/* Stand-in for the "wg" module's DisconnectReceiver: a broadcast to it brings the WireGuard stand-in down. */
package com.wg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DisconnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WireGuardVpnService service = WireGuardVpnService.instance;
        if (service != null) {
            service.disconnect("Disconnected");
        }
    }
}
