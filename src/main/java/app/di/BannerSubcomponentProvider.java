/*
 * Each get() returns a new BannerSubcomponentBuilder over the same AppComponent, so builders share
 * no activity.
 */
package app.di;

public class BannerSubcomponentProvider implements l.a.a {

  public final AppComponent appModule;

  public BannerSubcomponentProvider(AppComponent appModule) {
    this.appModule = appModule;
  }

  @Override
  public Object get() {
    return new BannerSubcomponentBuilder(appModule, null);
  }

}
