package app.di;

import android.content.Context;

import app.PreferencesStore;
import app.db.dao.ServerDao;
import app.net.api.ServerApi;
import com.valtavo.lib.data.repo.RepositoryImpl;

/**
 * Assembles RepositoryImpl from five upstream providers. Each get() call creates a new repository.
 */
public final class RepositoryProvider implements l.a.a {
  public final AppModule module;

  public final l.a.a<Context> contextProvider;

  public final l.a.a<ServerApi> apiProvider;

  public final l.a.a<ServerDao> daoProvider;

  public final l.a.a<PreferencesStore> serviceProvider;
  /**
   * The network dependency is fetched fresh from its provider on every get() call.
   */
  public final l.a.a<p.t0> networkProvider;

  public RepositoryProvider(
      AppModule module,
      l.a.a<Context> contextProvider,
      l.a.a<ServerApi> apiProvider,
      l.a.a<ServerDao> serverDaoProvider,
      l.a.a<PreferencesStore> preferencesStoreProvider, l.a.a<p.t0> networkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.daoProvider = serverDaoProvider;
    this.serviceProvider = preferencesStoreProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public Object get() {
    // Arguments are resolved left to right, so the context provider runs first; the order matters
    // only if the providers have side effects.
    return new RepositoryImpl(contextProvider.get(), apiProvider.get(), daoProvider.get(), serviceProvider.get(), networkProvider.get());
  }
}
