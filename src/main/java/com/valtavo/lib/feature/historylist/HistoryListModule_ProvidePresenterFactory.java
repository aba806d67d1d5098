package com.valtavo.lib.feature.historylist;

import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new presenter from the repository on every call.
 */
public final class HistoryListModule_ProvidePresenterFactory implements Provider<HistoryListPresenter> {
    public final HistoryListModule module;
    public final Provider<Repository> repositoryProvider;

    public HistoryListModule_ProvidePresenterFactory(HistoryListModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HistoryListPresenter get() {
        return module.providePresenter(repositoryProvider.get());
    }
}
