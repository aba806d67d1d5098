package app.dashboard;

import android.os.RemoteException;

/**
 * Runnable that asks the dashboard fragment to request VPN permission with code 2. A
 * RemoteException from that call is printed and not rethrown.
 */
public final class ServiceRestartTask implements Runnable {
    public final DashboardFragment fragment;

    public ServiceRestartTask(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void run() {
        try {
            this.fragment.requestVpnPermission(2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
