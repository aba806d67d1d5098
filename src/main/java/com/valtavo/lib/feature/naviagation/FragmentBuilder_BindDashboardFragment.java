package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects DashboardFragment within fragment scope.
 */
@Module
public abstract class FragmentBuilder_BindDashboardFragment {
  @FragmentScope
  @Subcomponent
  public interface DashboardFragmentSubcomponent extends AndroidInjector<DashboardFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashboardFragment> { }
  }
}
