/*
 * Singleton-scoped Dagger root component: its builder receives the App instance through setApp,
 * and injectApp fills that App's injected members.
 */
package com.valtavo.lib.injection;

import com.valtavo.lib.App;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component
@Singleton
public interface AppComponent  {
   void injectApp(App app);

   @Component.Builder
   interface Builder {
      @BindsInstance
      AppComponent.Builder setApp(App application);

      AppComponent build();
   }
}
