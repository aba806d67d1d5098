package app.di;

import android.content.Context;

import app.PreferencesStore;

/**
 * Creates a new PreferencesStore on every get() call, using the context supplied by its provider.
 */
public final class ServiceProvider implements l.a.a {
  public final AppModule module;

  public final l.a.a<Context> contextProvider;

  public ServiceProvider(
      AppModule module, l.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new PreferencesStore(contextProvider.get());
  }
}
