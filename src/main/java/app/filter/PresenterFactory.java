/*
 * Provider that builds a new FilterAppsPresenter on every get call and pulls a ServerCallback from
 * its provider each time; the module is stored but not read.
 */
package app.filter;

import app.repository.impl.ServerCallback;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<FilterAppsPresenter> {
    public final FilterModule module;

    public final Provider<ServerCallback> repositoryProvider;

    public PresenterFactory(FilterModule module, Provider<ServerCallback> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FilterAppsPresenter get() {
        return new FilterAppsPresenter(repositoryProvider.get());
    }
}
