package com.valtavo.lib.injection;

import android.content.Context;

import com.google.gson.Gson;
import com.valtavo.lib.SettingPreferences;

import javax.inject.Provider;

/**
 * Creates a new SettingPreferences on each call, combining the context with a Gson instance from
 * its provider.
 */
public final class AppModule_ProvideSettingPreferenceFactory implements Provider<SettingPreferences> {
  public final AppModule module;
  public final Provider<Context> contextProvider;
  public final Provider<Gson> gsonProvider;

  public AppModule_ProvideSettingPreferenceFactory(
      AppModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingPreferences get() {
    return new SettingPreferences(contextProvider.get(), gsonProvider.get());
  }
}
