/*
 * Runnable that puts the dashboard fragment into its connecting state through
 * setConnectingState(true).
 */
package app.dashboard;

public final class ShowProgressRunnable implements Runnable {
    public final DashboardFragment fragment;

    @Override
    public final void run() {
        this.fragment.setConnectingState(true);
    }

    public ShowProgressRunnable(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
