/*
 * Holds the SplashActivity to inject and turns it into a SplashSubcomponent on a(). Unlike the
 * fragment builders, it has no module to default, only the activity check.
 */
package app.di;

import com.valtavo.lib.feature.splash.SplashActivity;

import java.util.Objects;

public final class SplashActivitySubcomponentFactory extends h.a.a {

  public final AppComponent appModule;

  public SplashActivitySubcomponentFactory(AppComponent appModule, NavigationSubcomponentProvider test) {
    this.appModule = appModule;
  }

  @Override
  public h.a.b a() {
    if (activity == null) {
      throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
    }
    return new app.di.SplashSubcomponent(appModule, this);
  }

  public SplashActivity activity;

  @Override
  public void b(Object target) {
    // A null argument throws NullPointerException here.
    this.activity = (SplashActivity) Objects.requireNonNull(target);
  }
}
