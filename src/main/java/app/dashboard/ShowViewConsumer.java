/*
 * Consumer that casts its argument to k.a.w.c without using it and makes the fragment's map
 * progress view visible; nothing happens with no attached view.
 */
package app.dashboard;

import android.view.View;

public final class ShowViewConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        k.a.w.c disposable = (k.a.w.c) obj;
        if (presenter.hasView()) {
            ((DashboardFragment) presenter.view).mapProgress.setVisibility(View.VISIBLE);
        }
    }

    public ShowViewConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
