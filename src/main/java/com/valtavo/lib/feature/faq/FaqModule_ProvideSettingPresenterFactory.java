package com.valtavo.lib.feature.faq;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new FAQ presenter from the repository and the settings on every call.
 */
public final class FaqModule_ProvideSettingPresenterFactory implements Provider<FaqPresenter> {
    public final FaqModule module;
    public final Provider<Repository> repositoryProvider;
    public final Provider<SettingPreferences> settingsProvider;

    public FaqModule_ProvideSettingPresenterFactory(FaqModule module, Provider<Repository> repositoryProvider,
                                                    Provider<SettingPreferences> settingsProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public FaqPresenter get() {
        return module.provideSettingPresenter(repositoryProvider.get(), settingsProvider.get());
    }
}
