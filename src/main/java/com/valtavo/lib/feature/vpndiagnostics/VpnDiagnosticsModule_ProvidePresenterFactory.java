package com.valtavo.lib.feature.vpndiagnostics;

import android.content.Context;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import javax.inject.Provider;

/**
 * Builds a new presenter from the repository, settings and context providers on every call.
 */
public final class VpnDiagnosticsModule_ProvidePresenterFactory implements Provider<VpnDiagnosticsPresenter> {
    public final VpnDiagnosticsModule module;
    public final Provider<Repository> repositoryProvider;
    public final Provider<SettingPreferences> settingsProvider;
    public final Provider<Context> contextProvider;

    public VpnDiagnosticsModule_ProvidePresenterFactory(VpnDiagnosticsModule module, Provider<Repository> repositoryProvider,
            Provider<SettingPreferences> settingsProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public VpnDiagnosticsPresenter get() {
        return module.providePresenter(repositoryProvider.get(), settingsProvider.get(), contextProvider.get());
    }
}
