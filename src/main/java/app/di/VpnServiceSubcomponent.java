/*
 * Injects an OpenVPNService by setting its fields C and D from the profile repository and from
 * AppComponent.preferences, both read on each a() call.
 */
package app.di;

import de.blinkt.openvpn.core.OpenVPNService;

public final class VpnServiceSubcomponent implements h.a.b {
  public final AppComponent appModule;

  public VpnServiceSubcomponent(
      AppComponent appModule,
      VpnServiceSubcomponentFactory builder) {
    this.appModule = appModule;

  }


  @Override
  public void a(Object instance) {
    OpenVPNService fragment = (OpenVPNService) instance;
    fragment.C = appModule.profileRepository.get();
    fragment.D = AppComponent.preferences(appModule);
  }
}
