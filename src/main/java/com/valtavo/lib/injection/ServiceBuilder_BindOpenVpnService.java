package com.valtavo.lib.injection;

import de.blinkt.openvpn.core.OpenVPNService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class ServiceBuilder_BindOpenVpnService {

   @Subcomponent
   public interface OpenVPNServiceSubcomponent extends AndroidInjector<OpenVPNService> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<OpenVPNService> {}
   }
}
