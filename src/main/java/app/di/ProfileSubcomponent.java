/*
 * Injects a FilterAppsFragment. The constructor makes a presenter provider from the builder's
 * FilterModule and the profile repository, and a() sets the fragment's presenter and context.
 */
package app.di;

import app.filter.FilterAppsPresenter;
import app.filter.FilterAppsFragment;
import app.filter.PresenterFactory;

public final class ProfileSubcomponent implements h.a.b {
  public final ScopedComponent appComponent;

  public l.a.a<FilterAppsPresenter> presenterProvider;

  public ProfileSubcomponent(
      ScopedComponent appComponent,
      ProfileSubcomponentBuilder builder,NavigationSubcomponentProvider test) {
    this.appComponent = appComponent;

    l.a.a presenterFactory = new PresenterFactory(builder.module, appComponent.appModule.profileRepository);
    // wrap the factory in a double-checked provider unless it already is one
    presenterProvider = !(presenterFactory instanceof h.b.a) ? new h.b.a(presenterFactory) : presenterFactory;
  }

  @Override
  public void a(Object instance) {
    FilterAppsFragment fragment = (FilterAppsFragment) instance;
    // The presenter is read through the provider built once in the constructor, so every fragment
    // passed to this subcomponent draws from that same provider.
    fragment.presenter = presenterProvider.get();
    fragment.context = appComponent.contextProvider.get();
    appComponent.appModule.profileRepository.get();
  }
}
