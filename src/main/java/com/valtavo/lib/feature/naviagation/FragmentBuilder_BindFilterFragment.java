package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.filter.FilterFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects FilterFragment within fragment scope.
 */
@Module
public abstract class FragmentBuilder_BindFilterFragment {
  @FragmentScope
  @Subcomponent
  public interface FilterFragmentSubcomponent extends AndroidInjector<FilterFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FilterFragment> { }
  }
}
