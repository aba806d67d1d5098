/*
 * Runnable that switches DashboardFragment into the connecting state when it runs, so the change
 * can be posted to a handler.
 */
package app.dashboard;

public final class ConnectRunnable implements Runnable {
    public final DashboardFragment activity;

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.setConnectingState(true);
    }

    public ConnectRunnable(DashboardFragment dashboardFragment) {
        this.activity = dashboardFragment;
    }
}
