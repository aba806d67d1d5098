/*
 * Each get() call returns a new PurchaseSubcomponentBuilder bound to the parent ScopedComponent,
 * so calls never share a builder.
 */
package app.di;

/** A provider for {@link PurchaseSubcomponentBuilder}. */
public class DashboardSubcomponentProvider
		implements l.a.a {
	public final ScopedComponent parentComponent;

	public DashboardSubcomponentProvider(ScopedComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	@Override
	public Object get() {
		return new PurchaseSubcomponentBuilder(parentComponent, null);
	}
}
