package com.valtavo.lib.feature.settings;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new presenter from the repository and the settings on every call.
 */
public final class SettingModule_ProvideSettingPresenterFactory implements Provider<SettingPresenter> {
    public final SettingModule module;
    public final Provider<Repository> repositoryProvider;
    public final Provider<SettingPreferences> settingsProvider;

    public SettingModule_ProvideSettingPresenterFactory(SettingModule module, Provider<Repository> repositoryProvider,
                                                        Provider<SettingPreferences> settingsProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SettingPresenter get() {
        return module.provideSettingPresenter(repositoryProvider.get(), settingsProvider.get());
    }
}
