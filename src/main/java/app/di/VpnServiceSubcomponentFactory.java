/*
 * Stores the OpenVPNService passed to b and, on a(), builds a VpnServiceSubcomponent for it.
 * Calling a() before b throws IllegalStateException naming OpenVPNService's canonical class name.
 */
package app.di;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Objects;

public final class VpnServiceSubcomponentFactory extends h.a.a {

  public final AppComponent appModule;

  public VpnServiceSubcomponentFactory(AppComponent appModule, NavigationSubcomponentProvider test) {
    this.appModule = appModule;
  }

  @Override
  public h.a.b a() {
    if (service == null) {
      throw new IllegalStateException(OpenVPNService.class.getCanonicalName() + " must be set");
    }
    return new app.di.VpnServiceSubcomponent(appModule, this);
  }

  public OpenVPNService service;

  @Override
  public void b(Object target) {
    // Null is rejected here with NullPointerException.
    this.service = (OpenVPNService) Objects.requireNonNull(target);
  }
}
