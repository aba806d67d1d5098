/*
 * Builds a ServerSubcomponent for one ServerListFragment. b stores the non-null fragment, and a()
 * supplies a default ServerListModule before checking that the fragment is present.
 */
package app.di;

import app.server.list.ServerListFragment;
import app.server.list.ServerListModule;

import java.util.Objects;

public final class ServerSubcomponentBuilder extends h.a.a {
  public final ScopedComponent appComponent;

  public ServerSubcomponentBuilder(ScopedComponent appComponent, NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;
  }

  @Override
  public h.a.b a() {
    if (module == null) {
      module = new ServerListModule();
    }
    if (target == null) {
      throw new IllegalStateException(ServerListFragment.class.getCanonicalName() + " must be set");
    }
    // The builder passes itself so ServerSubcomponent can take the module from it; the third
    // argument is null in this call.
    return new ServerSubcomponent(appComponent, this, null);
  }

  public ServerListModule module;

  public ServerListFragment target;

  @Override
  public void b(Object target) {
    this.target = (ServerListFragment) Objects.requireNonNull(target);
  }
}
