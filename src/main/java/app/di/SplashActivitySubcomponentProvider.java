/*
 * Each get() call returns a new ServerSubcomponentBuilder bound to the parent ScopedComponent, so
 * calls never share a builder.
 */
package app.di;

/** A provider for {@link ServerSubcomponentBuilder}. */
public class SplashActivitySubcomponentProvider
		implements l.a.a {
	public final ScopedComponent parentComponent;

	public SplashActivitySubcomponentProvider(ScopedComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	@Override
	public Object get() {
		return new ServerSubcomponentBuilder(parentComponent, null);
	}
}
