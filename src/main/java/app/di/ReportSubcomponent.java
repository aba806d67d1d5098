/*
 * Injects a SettingsFragment. A SettingsPresenter provider is built once from the builder's
 * SettingsModule, the profile repository and the auth store. a() assigns the presenter and the
 * scoped component's context.
 */
package app.di;

import app.settings.SettingsFragment;
import app.settings.SettingsPresenter;
import app.settings.SettingsPresenterFactory;

public final class ReportSubcomponent implements h.a.b {
  public final ScopedComponent appComponent;

  public l.a.a<SettingsPresenter> presenterProvider;

  public ReportSubcomponent(
      ScopedComponent appComponent,
      ReportSubcomponentBuilder builder,NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;

    // profileRepository and authStore are passed as the app component's providers rather than as
    // their values.
    l.a.a presenterFactory = new SettingsPresenterFactory(builder.module, appComponent.appModule.profileRepository, appComponent.appModule.authStore);
    // wrap the factory in a double-checked provider unless it already is one
    presenterProvider = !(presenterFactory instanceof h.b.a) ? new h.b.a(presenterFactory) : presenterFactory;
  }

  @Override
  public void a(Object instance) {
    SettingsFragment fragment = (SettingsFragment) instance;
    fragment.presenter = presenterProvider.get();
    fragment.context = appComponent.contextProvider.get();
  }
}
