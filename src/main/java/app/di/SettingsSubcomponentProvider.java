/*
 * Each get() call returns a new MainSubcomponentBuilder bound to the parent ScopedComponent, so
 * calls never share a builder.
 */
package app.di;

/** A provider for {@link MainSubcomponentBuilder}. */
public class SettingsSubcomponentProvider
		implements l.a.a {
	public final ScopedComponent parentComponent;

	public SettingsSubcomponentProvider(ScopedComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	@Override
	public Object get() {
		return new MainSubcomponentBuilder(parentComponent, null);
	}
}
