/*
 * Error callback for the dashboard presenter that asks the hosting NavigationActivity to show its
 * error dialog; the throwable is not inspected. Failures inside the try are swallowed: a null
 * view, a fragment with no activity, or a host of another type. Only a null presenter escapes, at
 * requireNonNull.
 */
package app.dashboard;

import com.valtavo.lib.App;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import java.util.Objects;

public final class ErrorHandlerConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        Throwable error = (Throwable) obj;
        Objects.requireNonNull(dashboardPresenter);
        try {
            DashboardFragment dashboardFragment = (DashboardFragment) dashboardPresenter.view;
            Objects.requireNonNull(dashboardFragment);
            try {
                ((NavigationActivity) dashboardFragment.getActivity()).showErrorDialog();
            } catch (Exception ignored) {
            }
            String str = App.buildCode;
        } catch (Exception ignored) {
        }
    }

    public ErrorHandlerConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }
}
