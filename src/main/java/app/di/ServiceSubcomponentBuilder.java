/*
 * Holds a DashboardFragment set through b; a() gives a missing DashboardModule a default and then
 * returns a ServiceMembersInjector.
 */
package app.di;

import app.dashboard.DashboardFragment;
import app.dashboard.DashboardModule;

import java.util.Objects;

/** A builder for the subcomponent of a {@link DashboardFragment}. */
public final class ServiceSubcomponentBuilder extends h.a.a {
	public final ScopedComponent parentComponent;
	public DashboardFragment service;
	public DashboardModule module;

	public ServiceSubcomponentBuilder(ScopedComponent parentComponent,
	                                  NavigationSubcomponentProvider builder) {
		this.parentComponent = parentComponent;
	}

	@Override
	public void b(Object service) {
		this.service = Objects.requireNonNull((DashboardFragment) service);
	}

	@Override
	public h.a.b a() {
		// The module must be set before the injector is built, because the ServiceMembersInjector
		// constructor reads it.
		if (module == null) {
			this.module = new DashboardModule();
		}
		// If b was never called, this throws IllegalStateException before any injector is created.
		if (service == null) {
			throw new IllegalStateException(DashboardFragment.class.getCanonicalName() + " must be set");
		}
		return new ServiceMembersInjector(parentComponent, this, null);
	}
}
