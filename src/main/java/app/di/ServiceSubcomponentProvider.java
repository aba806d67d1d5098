/*
 * Each get() call returns a new ServiceSubcomponentBuilder bound to the parent ScopedComponent, so
 * calls never share a builder.
 */
package app.di;

/** A provider for {@link ServiceSubcomponentBuilder}. */
public class ServiceSubcomponentProvider
		implements l.a.a {
	public final ScopedComponent parentComponent;

	public ServiceSubcomponentProvider(ScopedComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	@Override
	public Object get() {
		return new ServiceSubcomponentBuilder(parentComponent, null);
	}
}
