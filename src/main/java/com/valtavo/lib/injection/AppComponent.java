package com.valtavo.lib.injection;

import com.valtavo.lib.App;

import dagger.Component;

import javax.inject.Singleton;

@Component
@Singleton
public interface AppComponent  {
   void injectApp(App app);

   @Component.Builder
   interface Builder {
      AppComponent.Builder setApp(App application);

      DaggerAppComponent build();
   }
}
