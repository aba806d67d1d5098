package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.faq.FaqFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects FaqFragment within fragment scope.
 */
@Module
public abstract class FragmentBuilder_BindFaqFragment {
  @FragmentScope
  @Subcomponent
  public interface FaqFragmentSubcomponent extends AndroidInjector<FaqFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FaqFragment> { }
  }
}
