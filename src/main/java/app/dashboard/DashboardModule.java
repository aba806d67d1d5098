/*
 * Empty module object; PresenterFactory only null-checks it before building the presenter.
 */
package app.dashboard;

public class DashboardModule {
    public DashboardModule() {
    }

}
