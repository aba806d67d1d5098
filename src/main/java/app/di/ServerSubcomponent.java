/*
 * Injects a ServerListFragment with three values: a ServerListPresenter from a provider built once
 * from the builder's ServerListModule and the profile repository, the parent component's context,
 * and the repository's value as settings.
 */
package app.di;

import app.server.list.ServerListFragment;
import app.server.list.ServerListPresenter;
import app.server.list.ServerListPresenterFactory;

public final class ServerSubcomponent implements h.a.b {
  public final ScopedComponent appComponent;

  public l.a.a<ServerListPresenter> presenterProvider;

  public ServerSubcomponent(
      ScopedComponent appComponent,
      ServerSubcomponentBuilder builder,NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;

    l.a.a presenterFactory = new ServerListPresenterFactory(builder.module, appComponent.appModule.profileRepository);
    // wrap the factory in a double-checked provider unless it already is one
    presenterProvider = !(presenterFactory instanceof h.b.a) ? new h.b.a(presenterFactory) : presenterFactory;
  }

  @Override
  public void a(Object instance) {
    ServerListFragment fragment = (ServerListFragment) instance;
    fragment.presenter = presenterProvider.get();
    fragment.context = appComponent.contextProvider.get();
    // settings is filled from the same profileRepository that the presenter factory receives, read
    // at injection time.
    fragment.settings = appComponent.appModule.profileRepository.get();
  }
}
