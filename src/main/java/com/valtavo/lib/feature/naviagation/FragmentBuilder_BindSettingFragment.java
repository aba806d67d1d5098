package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.settings.SettingFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects SettingFragment within fragment scope.
 */
@Module
public abstract class FragmentBuilder_BindSettingFragment {
  @FragmentScope
  @Subcomponent
  public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingFragment> { }
  }
}
