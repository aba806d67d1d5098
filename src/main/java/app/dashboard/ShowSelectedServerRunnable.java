/*
 * Shows the server that the app settings hold as connected, not the presenter's selected server.
 */
package app.dashboard;

public final class ShowSelectedServerRunnable implements Runnable {
    public final DashboardFragment fragment;

    @Override
    public final void run() {
        this.fragment.showServer(this.fragment.appSettings.getConnectedServer());
    }

    public ShowSelectedServerRunnable(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
