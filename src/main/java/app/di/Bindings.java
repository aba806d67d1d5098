package app.di;

import android.app.Application;

import com.valtavo.lib.App;

/**
 * What AppComponent offers: injecting the App; Scope is the builder that makes it.
 */
public interface Bindings {
  interface Key {
  }

  interface Scope {
    Scope setApplication(Application application);

    Bindings build();
  }

  void injectApp(App app);
}
