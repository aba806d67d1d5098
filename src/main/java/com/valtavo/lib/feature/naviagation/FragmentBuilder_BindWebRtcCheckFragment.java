/*
 * Dagger module that declares a fragment-scoped subcomponent for injecting WebRtcCheckFragment
 * through AndroidInjector, along with the Builder Dagger uses to create it.
 */
package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.vpndiagnostics.WebRtcCheckFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class FragmentBuilder_BindWebRtcCheckFragment {
  @FragmentScope
  @Subcomponent
  public interface WebRtcCheckFragmentSubcomponent extends AndroidInjector<WebRtcCheckFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebRtcCheckFragment> { }
  }
}
