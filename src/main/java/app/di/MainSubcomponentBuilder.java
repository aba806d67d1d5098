/*
 * Holds a MainFragment and an optional MainModule for one MainSubcomponent. a() puts in a default
 * MainModule when none was set, and refuses to build until b has supplied the fragment.
 */
package app.di;

import app.main.MainFragment;
import app.main.MainModule;

import java.util.Objects;

public final class MainSubcomponentBuilder extends h.a.a {
  public final ScopedComponent appComponent;

  public MainSubcomponentBuilder(ScopedComponent appComponent, NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;
  }

  @Override
  public h.a.b a() {
    // A null module gets a default here, so callers only need to supply the target.
    if (module == null) {
      module = new MainModule();
    }
    if (target == null) {
      throw new IllegalStateException(MainFragment.class.getCanonicalName() + " must be set");
    }
    return new app.di.MainSubcomponent(appComponent, this,null);
  }

  public MainModule module;

  public MainFragment target;

  @Override
  public void b(Object target) {
    this.target = (MainFragment) Objects.requireNonNull(target);
  }
}
