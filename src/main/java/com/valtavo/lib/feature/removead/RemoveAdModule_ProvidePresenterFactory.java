package com.valtavo.lib.feature.removead;

import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new presenter from the repository on every call.
 */
public final class RemoveAdModule_ProvidePresenterFactory implements Provider<RemoveAdPresenter> {
    public final RemoveAdModule module;
    public final Provider<Repository> repositoryProvider;

    public RemoveAdModule_ProvidePresenterFactory(RemoveAdModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RemoveAdPresenter get() {
        return module.providePresenter(repositoryProvider.get());
    }
}
