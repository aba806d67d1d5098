/*
 * Callback that casts its argument to k.a.w.c and otherwise ignores it. Its only effect is making
 * the radar visible on an attached dashboard view. An argument of another type throws
 * ClassCastException.
 */
package app.dashboard;

public final class DisposableConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        k.a.w.c disposable = (k.a.w.c) obj;
        if (dashboardPresenter.hasView()) {
            ((DashboardFragment) dashboardPresenter.view).setRadarVisible(true);
        }
    }

    public DisposableConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
