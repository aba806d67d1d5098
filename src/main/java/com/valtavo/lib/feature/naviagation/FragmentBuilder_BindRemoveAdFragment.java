package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.removead.RemoveAdFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects RemoveAdFragment within fragment scope.
 */
@Module
public abstract class FragmentBuilder_BindRemoveAdFragment {
  @FragmentScope
  @Subcomponent
  public interface RemoveAdFragmentSubcomponent extends AndroidInjector<RemoveAdFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RemoveAdFragment> { }
  }
}
