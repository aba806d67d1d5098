package com.valtavo.lib.feature.dashboard;

import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.util.PingUtils;

import javax.inject.Provider;

/**
 * Builds a new presenter on every call, from the repository, the ping utils, the settings and the
 * servers preference.
 */
public final class DashboardModule_ProvidePresenterFactory implements Provider<DashboardPresenter> {
    public final DashboardModule module;
    public final Provider<Repository> repositoryProvider;
    public final Provider<PingUtils> pingUtilsProvider;
    public final Provider<SettingPreferences> settingsProvider;
    public final Provider<Preferences> preferencesProvider;

    public DashboardModule_ProvidePresenterFactory(DashboardModule module, Provider<Repository> repositoryProvider,
                                                   Provider<PingUtils> pingUtilsProvider,
                                                   Provider<SettingPreferences> settingsProvider,
                                                   Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.pingUtilsProvider = pingUtilsProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public DashboardPresenter get() {
        return module.providePresenter(repositoryProvider.get(), pingUtilsProvider.get(),
                settingsProvider.get(), preferencesProvider.get());
    }
}
