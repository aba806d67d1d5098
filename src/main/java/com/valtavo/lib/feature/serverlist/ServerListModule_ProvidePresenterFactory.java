package com.valtavo.lib.feature.serverlist;

import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.util.PingUtils;

import javax.inject.Provider;

/**
 * Builds a new presenter on every call, from the repository, the servers preference, the settings
 * and the ping utils.
 */
public final class ServerListModule_ProvidePresenterFactory implements Provider<ServerListPresenter> {
    public final ServerListModule module;
    public final Provider<Repository> repositoryProvider;
    public final Provider<Preferences> preferencesProvider;
    public final Provider<SettingPreferences> settingsProvider;
    public final Provider<PingUtils> pingUtilsProvider;

    public ServerListModule_ProvidePresenterFactory(ServerListModule module, Provider<Repository> repositoryProvider,
                                                    Provider<Preferences> preferencesProvider,
                                                    Provider<SettingPreferences> settingsProvider,
                                                    Provider<PingUtils> pingUtilsProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.pingUtilsProvider = pingUtilsProvider;
    }

    @Override
    public ServerListPresenter get() {
        return module.providePresenter(repositoryProvider.get(), preferencesProvider.get(),
                settingsProvider.get(), pingUtilsProvider.get());
    }
}
