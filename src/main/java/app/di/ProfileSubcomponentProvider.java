/*
 * Each get() call returns a new ProfileSubcomponentBuilder bound to the parent ScopedComponent, so
 * calls never share a builder.
 */
package app.di;

/** A provider for {@link ProfileSubcomponentBuilder}. */
public class ProfileSubcomponentProvider
		implements l.a.a {
	public final ScopedComponent parentComponent;

	public ProfileSubcomponentProvider(ScopedComponent parentComponent) {
		this.parentComponent = parentComponent;
	}

	@Override
	public Object get() {
		return new ProfileSubcomponentBuilder(parentComponent, null);
	}
}
