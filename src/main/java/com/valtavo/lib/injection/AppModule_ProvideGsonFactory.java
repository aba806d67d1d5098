package com.valtavo.lib.injection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Provider;

/**
 * Builds a Gson instance with default policies and no custom type adapters.
 */
public final class AppModule_ProvideGsonFactory implements Provider<Gson> {
  public final AppModule module;

  public AppModule_ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
      return new GsonBuilder().create();
  }
}
