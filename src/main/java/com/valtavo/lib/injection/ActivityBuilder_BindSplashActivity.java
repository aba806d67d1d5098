package com.valtavo.lib.injection;

import com.valtavo.lib.feature.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
public abstract class ActivityBuilder_BindSplashActivity {

   @Subcomponent
   public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
   }
}
