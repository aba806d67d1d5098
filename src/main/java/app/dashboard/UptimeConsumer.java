/*
 * Consumer of a Long that forwards it to the fragment's updateTimeLeft. It does so only when the
 * VPN setting is enabled and a view is attached; otherwise the value is dropped.
 */
package app.dashboard;

public final class UptimeConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        Long l = (Long) obj;
        if (presenter.preferences.isVpnEnabled() && presenter.hasView()) {
            long longValue = l.longValue();
            ((DashboardFragment) presenter.view).updateTimeLeft(longValue);
        }
    }

    public UptimeConsumer(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
