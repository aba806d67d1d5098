package com.valtavo.lib.injection;

import android.content.Context;

import com.valtavo.lib.Preferences;

import javax.inject.Provider;

/**
 * Creates a new Preferences on every get() call, using the context supplied by its provider.
 */
public final class AppModule_ProvideServersPreferenceFactory implements Provider<Preferences> {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public AppModule_ProvideServersPreferenceFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return new Preferences(contextProvider.get());
  }
}
