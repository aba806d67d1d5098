/*
 * Injects a MainFragment. The constructor builds one presenter provider from the builder's
 * MainModule and the app-wide profile repository and auth store providers. a() then fills the
 * fragment's presenter from that provider and its context from the parent component.
 */
package app.di;

import app.main.MainFragment;
import app.main.MainPresenter;
import app.main.MainPresenterFactory;

public final class MainSubcomponent implements h.a.b {
  public final ScopedComponent appComponent;

  public l.a.a<MainPresenter> presenterProvider;

  public MainSubcomponent(
      ScopedComponent appComponent,
      MainSubcomponentBuilder builder,NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;

    l.a.a presenterFactory = new MainPresenterFactory(builder.module, appComponent.appModule.profileRepository, appComponent.appModule.authStore);
    // wrap the factory in a double-checked provider unless it already is one
    presenterProvider = !(presenterFactory instanceof h.b.a) ? new h.b.a(presenterFactory) : presenterFactory;
  }

  @Override
  public void a(Object instance) {
    MainFragment fragment = (MainFragment) instance;
    fragment.presenter = presenterProvider.get();
    // The context comes from the parent ScopedComponent's provider, not from this subcomponent.
    fragment.context = appComponent.contextProvider.get();
  }
}
