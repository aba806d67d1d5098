/*
 * Runnable that asks the presenter's attached fragment to open navigation if ready, and does
 * nothing when no view is attached.
 */
package app.dashboard;

public final class RefreshDashboardRunnable implements Runnable {
    public final DashboardPresenter presenter;

    @Override
    public final void run() {
        DashboardPresenter presenter = this.presenter;
        if (presenter.hasView()) {
            ((DashboardFragment) presenter.view).openNavigationIfReady();
        }
    }

    public RefreshDashboardRunnable(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
