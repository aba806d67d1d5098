/*
 * Provider whose get builds a new DashboardPresenter on each call, taking the repository,
 * schedulers, preferences and app manager from their providers at that moment. The module is only
 * checked for null and not passed on. A null module therefore throws a NullPointerException after
 * all four providers have already been queried.
 */
package app.dashboard;

import java.util.Objects;

import app.AppManager;
import app.AppPreferences;
import app.data.repository.Repository;
import app.rx.SchedulerProvider;
import l.a.a;

public final class PresenterFactory implements a {
    public final DashboardModule module;
    public final a<Repository> repositoryProvider;
    public final a<SchedulerProvider> schedulerProvider;
    public final a<AppPreferences> preferencesProvider;
    public final a<AppManager> appManagerProvider;

    @Override
    public Object get() {
        DashboardModule dashboardModule = this.module;
        Repository repository = this.repositoryProvider.get();
        SchedulerProvider schedulers = this.schedulerProvider.get();
        AppPreferences preferences = this.preferencesProvider.get();
        AppManager appManager = this.appManagerProvider.get();
        Objects.requireNonNull(dashboardModule);
        return new DashboardPresenter(repository, schedulers, preferences, appManager);
    }

    /**
     * Only stores the module and providers; none of them is called until get.
     */
    public PresenterFactory(DashboardModule dashboardModule, a<Repository> repositoryProvider, a<SchedulerProvider> schedulerProvider, a<AppPreferences> preferencesProvider, a<AppManager> appManagerProvider) {
        this.module = dashboardModule;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.preferencesProvider = preferencesProvider;
        this.appManagerProvider = appManagerProvider;
    }
}
