/*
 * Collects a NavigationActivity through b and then, in a(), creates a ScopedComponent from the app
 * component and this builder.
 */
package app.di;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.navigation.NavigationModule;

import java.util.Objects;

/** A builder for the {@link ScopedComponent} of a {@link NavigationActivity}. */
public final class NavigationActivitySubcomponentBuilder extends h.a.a {
	public final AppComponent appComponent;
	public NavigationActivity activity;
	public NavigationModule navigationModule;

	public NavigationActivitySubcomponentBuilder(
			AppComponent appComponent, NavigationSubcomponentProvider builder) {
		this.appComponent = appComponent;
	}

	@Override
	public void b(Object activity) {
		// A null argument fails here at once, and an object that is not a NavigationActivity
		// throws ClassCastException.
		this.activity = Objects.requireNonNull((NavigationActivity) activity);
	}

	@Override
	public h.a.b a() {
		// b must be called before a(): a missing navigationModule is given a default, but a
		// missing activity throws IllegalStateException.
		if (navigationModule == null) {
			this.navigationModule = new NavigationModule();
		}
		if (activity == null) {
			throw new IllegalStateException(NavigationActivity.class.getCanonicalName() + " must be set");
		}
		return new ScopedComponent(appComponent, this, null);
	}
}
