package com.valtavo.lib.feature.filter;

import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new filter presenter from the repository on every call.
 */
public final class FilterModule_ProvidePresenterFactory implements Provider<FilterPresenter> {
    public final FilterModule module;
    public final Provider<Repository> repositoryProvider;

    public FilterModule_ProvidePresenterFactory(FilterModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FilterPresenter get() {
        return module.providePresenter(repositoryProvider.get());
    }
}
