package app.di;

import android.app.Application;

/** A builder for {@link AppComponent}. */
public final class AppComponentBuilder implements Bindings.Scope {
	public Application application;
	public NetworkModule networkModule;
	public AppModule appModule;

	public AppComponentBuilder(NavigationSubcomponentProvider unused) {
	}

	/** Sets the application instance. */
	@Override
	public Bindings.Scope setApplication(Application application) {
		this.application = application;
		return this;
	}

	/** Builds an instance of {@link AppComponent} based on the current state of this builder. */
	public Bindings build() {
		// Missing modules are created with defaults; only the Application is mandatory.
		if (appModule == null) {
			this.appModule = new AppModule();
		}
		if (networkModule == null) {
			this.networkModule = new NetworkModule();
		}
		if (application == null) {
			throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
		}
		// By this point application is non-null, so the AppComponent constructor's null check
		// always passes.
		return new AppComponent(this, null);
	}
}
