/*
 * Injects a RemoveAdFragment with three values: a ServerListPresenter built from the builder's
 * RemoveAdPlaceholder module and the profile repository, the scoped context, and the repository's
 * current value as userStore.
 */
package app.di;

import app.premium.ui.RemoveAdFragment;
import app.premium.ui.ServerListPresenter;
import app.premium.ui.ServerPresenterFactory;

public final class PurchaseSubcomponent implements h.a.b {
  public final ScopedComponent appComponent;

  public l.a.a<ServerListPresenter> presenterProvider;

  public PurchaseSubcomponent(
      ScopedComponent appComponent,
      PurchaseSubcomponentBuilder builder,NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;

    l.a.a presenterFactory = new ServerPresenterFactory(builder.module, appComponent.appModule.profileRepository);
    // wrap the factory in a double-checked provider unless it already is one
    presenterProvider = !(presenterFactory instanceof h.b.a) ? new h.b.a(presenterFactory) : presenterFactory;
  }

  @Override
  public void a(Object instance) {
    RemoveAdFragment fragment = (RemoveAdFragment) instance;
    fragment.presenter = presenterProvider.get();
    fragment.context = appComponent.contextProvider.get();
    // userStore takes whatever the app-wide profileRepository returns at injection time, read
    // again on each a() call.
    fragment.userStore = appComponent.appModule.profileRepository.get();
  }
}
