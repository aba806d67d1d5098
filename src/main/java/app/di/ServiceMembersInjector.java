/*
 * Injects a DashboardFragment. The constructor builds a PresenterFactory from the builder's module
 * and from providers reached through parentComponent.appModule, the AppComponent. a() then sets
 * the presenter, statusSource, context and appSettings.
 */
package app.di;

import app.dashboard.DashboardPresenter;
import app.dashboard.DashboardFragment;
import app.dashboard.PresenterFactory;

/**
 * An {@link h.a.b} implementation for {@link DashboardFragment}.
 */
public final class ServiceMembersInjector implements h.a.b {
	public final ScopedComponent parentComponent;
	public l.a.a<DashboardPresenter> injectorProvider;

	public ServiceMembersInjector(ScopedComponent parentComponent, ServiceSubcomponentBuilder builder, NavigationSubcomponentProvider builder1) {
		this.parentComponent = parentComponent;
		// builder.module is never null here, because ServiceSubcomponentBuilder.a() defaults it
		// before creating this injector.
		l.a.a presenterFactory =
				new PresenterFactory(
						builder.module,
						parentComponent.appModule.profileRepository,
						parentComponent.appModule.analyticsTracker,
						parentComponent.appModule.authStore,
						parentComponent.appModule.vpnHelper);
		this.injectorProvider =
				presenterFactory instanceof h.b.a ? presenterFactory : new h.b.a(presenterFactory);
	}

	/**
	 * The presenter comes from injectorProvider, while appSettings is a new AppSettings built on
	 * every injection.
	 */
	@Override
	public void a(Object service) {
		((DashboardFragment) service).presenter = injectorProvider.get();
		((DashboardFragment) service).statusSource = parentComponent.appModule.profileRepository.get();
		((DashboardFragment) service).context = parentComponent.context.get();
		((DashboardFragment) service).appSettings =
				AppComponent.createVpnHelper(parentComponent.appModule);
	}
}
