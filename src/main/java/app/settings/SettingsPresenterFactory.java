/*
 * Builds a SettingsPresenter from provider-supplied dependencies. Each get() asks both providers
 * again and returns a new presenter, so no presenter is cached here and every caller gets its own
 * instance.
 */
package app.settings;

import app.repository.impl.ServerCallback;

import app.AppSettings;

import l.a.a;

public final class SettingsPresenterFactory implements a<SettingsPresenter> {
    private final SettingsModule module;

    private final a<ServerCallback> dataSourceProvider;

    private final a<AppSettings> settingsProvider;

    public SettingsPresenterFactory(SettingsModule module, a<ServerCallback> dataSourceProvider, a<AppSettings> settingsProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.settingsProvider = settingsProvider;
    }


    @Override
    public SettingsPresenter get() {
        ServerCallback dataSource = dataSourceProvider.get();
        AppSettings settings = settingsProvider.get();
        return new SettingsPresenter(dataSource, settings);
    }
}
