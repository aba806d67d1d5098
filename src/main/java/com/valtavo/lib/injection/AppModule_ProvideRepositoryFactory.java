package com.valtavo.lib.injection;

import android.content.Context;

import com.valtavo.lib.Preferences;
import com.valtavo.lib.data.api.ApiService;
import com.valtavo.lib.data.local.HistoryDao;
import com.valtavo.lib.data.local.VpnDao;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.data.repo.RepositoryImpl;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Assembles RepositoryImpl from six upstream providers. Each get() call creates a new repository.
 */
public final class AppModule_ProvideRepositoryFactory implements Provider<Repository> {
  public final AppModule module;
  public final Provider<Context> contextProvider;
  public final Provider<ApiService> apiProvider;
  public final Provider<VpnDao> daoProvider;
  public final Provider<HistoryDao> historyDaoProvider;
  public final Provider<Preferences> serviceProvider;
  /**
   * The network dependency is fetched fresh from its provider on every get() call.
   */
  public final Provider<OkHttpClient> networkProvider;

  public AppModule_ProvideRepositoryFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiProvider,
      Provider<VpnDao> vpnDaoProvider,
      Provider<HistoryDao> historyDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<OkHttpClient> networkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.daoProvider = vpnDaoProvider;
    this.historyDaoProvider = historyDaoProvider;
    this.serviceProvider = preferencesProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public Repository get() {
    // Arguments are resolved left to right, so the context provider runs first; the order matters
    // only if the providers have side effects.
    return new RepositoryImpl(contextProvider.get(), apiProvider.get(), daoProvider.get(), historyDaoProvider.get(),
        serviceProvider.get(), networkProvider.get());
  }
}
