package com.valtavo.lib.injection;

import com.valtavo.lib.App;

import dagger.Component;

import javax.inject.Singleton;

@Component
@Singleton
public interface AppComponent  {
   @Component.Builder
   interface Builder {
      AppComponent.Builder app(App application);

      DaggerAppComponent build();
   }
}
