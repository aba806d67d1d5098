package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new presenter from the repository and settings providers on every call.
 */
public final class NavigationModule_ProvidePresenterFactory implements Provider<NavigationPresenter> {
    public final Provider<SettingPreferences> adsProvider;
    public final NavigationModule module;
    public final Provider<Repository> userProvider;

    public NavigationModule_ProvidePresenterFactory(NavigationModule navigationModule, Provider<Repository> aVar, Provider<SettingPreferences> aVar2) {
        this.module = navigationModule;
        this.userProvider = aVar;
        this.adsProvider = aVar2;
    }

    @Override
    public NavigationPresenter get() {
        Repository repository = this.userProvider.get();
        SettingPreferences settings = this.adsProvider.get();
        return new NavigationPresenterImpl(repository, settings);
    }
}
