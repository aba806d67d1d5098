package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.feature.serverlist.ServerListFragment;
import com.valtavo.lib.injection.scope.FragmentScope;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects ServerListFragment within fragment scope.
 */
@Module
public abstract class FragmentBuilder_BindServerListFragment {
  @FragmentScope
  @Subcomponent
  public interface ServerListFragmentSubcomponent extends AndroidInjector<ServerListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ServerListFragment> { }
  }
}
