/*
 * Collects the BannerActivity to inject through b, then a() turns it into a
 * BannerActivityMembersInjector over the shared AppComponent; calling a() before b throws
 * IllegalStateException.
 */
package app.di;

import com.valtavo.lib.feature.banner.BannerActivity;

import java.util.Objects;

public final class BannerSubcomponentBuilder extends h.a.a {

  public final AppComponent appModule;

  public BannerSubcomponentBuilder(AppComponent appModule, NavigationSubcomponentProvider test) {
    this.appModule = appModule;
  }

  @Override
  public h.a.b a() {
    if (activity == null) {
      throw new IllegalStateException(BannerActivity.class.getCanonicalName() + " must be set");
    }
    return new BannerActivityMembersInjector(appModule,this);
  }

  public BannerActivity activity;

  @Override
  public void b(Object target) {
    // requireNonNull runs before the cast, so a null target throws NullPointerException and
    // activity stays unset.
    this.activity = (BannerActivity) Objects.requireNonNull(target);
  }
}
