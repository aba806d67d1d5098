/*
 * Maps an earlier error to a retry that fetches the named server, and passes that call with the
 * triggering throwable to the repository's onFetchError.
 */
package app.repository.impl;

import com.valtavo.lib.App;

public final class ServerByNameLoader implements k.a.y.c {

    public final ServerRepository presenter;
    public final String name;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        String serverName = this.name;
        Throwable throwable = (Throwable) obj;
        // Example: buildCode "b1" with prefix "eu-" requests "b1-eu-server"; an empty prefix gives
        // "b1-server".
        return serverRepository.onFetchError(serverRepository.api.fetchServerByName(App.buildCode + "-" + serverRepository.settings.getServerPrefix() + "server", serverName), throwable);
    }

    public ServerByNameLoader(ServerRepository serverRepository, String name) {
        this.presenter = serverRepository;
        this.name = name;
    }
}
