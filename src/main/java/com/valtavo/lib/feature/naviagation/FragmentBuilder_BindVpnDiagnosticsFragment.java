/*
 * Dagger module that declares a fragment-scoped subcomponent for injecting VpnDiagnosticsFragment
 * through AndroidInjector, along with the Builder Dagger uses to create it.
 */
package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.vpndiagnostics.VpnDiagnosticsFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class FragmentBuilder_BindVpnDiagnosticsFragment {
  @FragmentScope
  @Subcomponent
  public interface VpnDiagnosticsFragmentSubcomponent extends AndroidInjector<VpnDiagnosticsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VpnDiagnosticsFragment> { }
  }
}
