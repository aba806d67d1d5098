/*
 * Marks the OpenVPN API service as foregrounded and registers the fragment's status callback with
 * it. Both steps are skipped while vpnService is null. A RemoteException from the service is
 * printed, not rethrown.
 */
package app.dashboard;

import android.os.RemoteException;

import de.blinkt.openvpn.api.IOpenVPNAPIService;

import java.util.Objects;

public final class RegisterStatusRunnable implements Runnable {
    public final DashboardFragment activity;

    @Override // java.lang.Runnable
    public final void run() {
        DashboardFragment dashboardFragment = this.activity;
        Objects.requireNonNull(dashboardFragment);
        try {
            IOpenVPNAPIService iOpenVPNAPIService = dashboardFragment.vpnService;
            if (iOpenVPNAPIService != null) {
                // Foregrounding comes first, so a RemoteException here also skips registering the
                // callback.
                iOpenVPNAPIService.setForegrounded(true);
                dashboardFragment.vpnService.registerStatusCallback(dashboardFragment.statusCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public RegisterStatusRunnable(DashboardFragment dashboardFragment) {
        this.activity = dashboardFragment;
    }
}
