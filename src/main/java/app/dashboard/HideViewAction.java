/*
 * Completion action that hides the dashboard's map progress indicator with View.GONE, which also
 * frees its layout space. It does nothing when no view is attached.
 */
package app.dashboard;

import android.view.View;

import k.a.y.a;

public final class HideViewAction implements a {
    public final DashboardPresenter presenter;

    @Override // k.a.y.a
    public final void run() {
        DashboardPresenter dashboardPresenter = this.presenter;
        if (dashboardPresenter.hasView()) {
            ((DashboardFragment) dashboardPresenter.view).mapProgress.setVisibility(View.GONE);
        }
    }

    public HideViewAction(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
