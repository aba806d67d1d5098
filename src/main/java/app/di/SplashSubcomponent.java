/*
 * Injects a SplashActivity with two values: the profile repository's current value and the
 * preferences that AppComponent.preferences derives from the same AppComponent.
 */
package app.di;

import com.valtavo.lib.feature.splash.SplashActivity;

public final class SplashSubcomponent implements h.a.b {
  public final AppComponent appModule;

  public SplashSubcomponent(
      AppComponent appModule,
      SplashActivitySubcomponentFactory builder) {
    this.appModule = appModule;

  }


  @Override
  public void a(Object instance) {
    SplashActivity fragment = (SplashActivity) instance;
    fragment.dataService = appModule.profileRepository.get();
    fragment.preferences = AppComponent.preferences(appModule);
  }
}
