/*
 * Maps an earlier error to a retry that fetches buildCode + "-settings", for example
 * "b1-settings", and passes that call with the triggering throwable to onFetchError.
 */
package app.repository.impl;

import com.valtavo.lib.App;

public final class SettingsLoader implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        Throwable throwable = (Throwable) obj;
        return serverRepository.onFetchError(serverRepository.api.fetchSettings(App.buildCode + "-settings"), throwable);
    }

    public SettingsLoader(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
