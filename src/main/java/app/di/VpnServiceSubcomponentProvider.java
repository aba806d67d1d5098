/*
 * Each get() creates a new VpnServiceSubcomponentFactory over the same AppComponent, so no service
 * carries over between calls.
 */
package app.di;

public class VpnServiceSubcomponentProvider implements l.a.a {

  public final AppComponent appModule;

  public VpnServiceSubcomponentProvider(AppComponent appModule) {
    this.appModule = appModule;
  }

  @Override
  public Object get() {
    return new VpnServiceSubcomponentFactory(appModule, null);
  }

}
