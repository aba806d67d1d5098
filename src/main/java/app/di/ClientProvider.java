package app.di;

import android.content.Context;

import app.AppSettings;

/**
 * Creates a new AppSettings on each call, combining the context with a Gson instance from its
 * provider.
 */
public final class ClientProvider implements l.a.a {
  public final AppModule module;

  public final l.a.a<Context> contextProvider;

  public final l.a.a<g.d.e.q_2> gsonProvider;

  public ClientProvider(
      AppModule module, l.a.a<Context> contextProvider, l.a.a<g.d.e.q_2> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    return new AppSettings(contextProvider.get(), gsonProvider.get());
  }
}
