/*
 * Dagger module that declares a fragment-scoped subcomponent for injecting GpsMockFragment through
 * AndroidInjector, along with the Builder Dagger uses to create it.
 */
package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.vpndiagnostics.GpsMockFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class FragmentBuilder_BindGpsMockFragment {
  @FragmentScope
  @Subcomponent
  public interface GpsMockFragmentSubcomponent extends AndroidInjector<GpsMockFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GpsMockFragment> { }
  }
}
