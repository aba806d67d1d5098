/*
 * Each get() call returns a new ReportSubcomponentBuilder bound to the parent ScopedComponent, so
 * calls never share a builder.
 */
package app.di;

/** A provider for {@link ReportSubcomponentBuilder}. */
public class ConnectivitySubcomponentProvider
		implements l.a.a {
	public final ScopedComponent parentComponent;

	public ConnectivitySubcomponentProvider(ScopedComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	@Override
	public Object get() {
		return new ReportSubcomponentBuilder(parentComponent, null);
	}
}
