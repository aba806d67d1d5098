package com.valtavo.lib.injection;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class ActivityBuilder_BindNavigationActivity {

   @Subcomponent
   public interface NavigationActivitySubcomponent extends AndroidInjector<NavigationActivity> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<NavigationActivity> {}
   }
}
