/*
 * Dagger module that declares a fragment-scoped subcomponent for injecting SpeedTestFragment
 * through AndroidInjector, along with the Builder Dagger uses to create it.
 */
package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.vpndiagnostics.SpeedTestFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class FragmentBuilder_BindSpeedTestFragment {
  @FragmentScope
  @Subcomponent
  public interface SpeedTestFragmentSubcomponent extends AndroidInjector<SpeedTestFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SpeedTestFragment> { }
  }
}
