/*
 * Error callback that ignores the failure and still calls initServerSelection, so the dashboard
 * sets up server selection after a failed request.
 */
package app.dashboard;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final DashboardPresenter presenter;

    public ErrorConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.initServerSelection();
    }
}
