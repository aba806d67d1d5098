/*
 * Consumer that casts its argument to k.a.w.c without using it and shows the fragment's radar when
 * a view is attached, just as EnableAdsConsumer does.
 */
package app.dashboard;

public final class EnableStateConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        k.a.w.c disposable = (k.a.w.c) obj;
        if (presenter.hasView()) {
            ((DashboardFragment) presenter.view).setRadarVisible(true);
        }
    }

    public EnableStateConsumer(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
