/*
 * Consumer that casts its argument to k.a.w.c without using it, then makes the fragment's radar
 * visible if the presenter has a view attached.
 */
package app.dashboard;

public final class EnableAdsConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        k.a.w.c disposable = (k.a.w.c) obj;
        if (presenter.hasView()) {
            ((DashboardFragment) presenter.view).setRadarVisible(true);
        }
    }

    public EnableAdsConsumer(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
