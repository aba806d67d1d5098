/*
 * Builds a new ServerListPresenter on each get call, taking the ServerCallback from the provider
 * and requiring only that the module is non-null.
 */
package app.server.list;

import app.repository.impl.ServerCallback;

import java.util.Objects;

public final class ServerListPresenterFactory implements l.a.a {
    public final ServerListModule module;
    public final l.a.a<ServerCallback> settingsProvider;

    public ServerListPresenterFactory(ServerListModule module, l.a.a<ServerCallback> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        final ServerListModule serverListModule = module;
        final ServerCallback settings = settingsProvider.get();
        // The module is not otherwise used; a null module throws NullPointerException here.
        Objects.requireNonNull(serverListModule);
        return new ServerListPresenter(settings);
    }
}
