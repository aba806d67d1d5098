/*
 * Supplies the application Context. Each get() takes the App from applicationProvider and returns
 * it unchanged as a Context. A null App ends in a NullPointerException carrying the given message.
 */
package com.valtavo.lib.injection;

import android.content.Context;

import com.valtavo.lib.App;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Provider<Context> {
  public final AppModule module;
  public final Provider<App> applicationProvider;

  public AppModule_ProvideContextFactory(
      AppModule module, Provider<App> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    App application = applicationProvider.get();
    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
