/*
 * Gathers the FilterAppsFragment and FilterModule for a ProfileSubcomponent. a() defaults the
 * module and rejects a missing fragment with IllegalStateException. It then passes itself so the
 * subcomponent can read the module.
 */
package app.di;

import app.filter.FilterAppsFragment;
import app.filter.FilterModule;

import java.util.Objects;

public final class ProfileSubcomponentBuilder extends h.a.a {
  public final ScopedComponent appComponent;

  public ProfileSubcomponentBuilder(ScopedComponent appComponent, NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;
  }

  @Override
  public h.a.b a() {
    if (module == null) {
      module = new FilterModule();
    }
    if (target == null) {
      throw new IllegalStateException(FilterAppsFragment.class.getCanonicalName() + " must be set");
    }
    return new app.di.ProfileSubcomponent(appComponent, this, null);
  }

  public FilterModule module;

  public FilterAppsFragment target;

  @Override
  public void b(Object target) {
    // A null target throws NullPointerException before the cast, so target stays null and a() will
    // still refuse.
    this.target = (FilterAppsFragment) Objects.requireNonNull(target);
  }
}
