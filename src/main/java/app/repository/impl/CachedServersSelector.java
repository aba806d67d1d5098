/*
 * Maps a Boolean to a server source from the repository: true gives fetchServers(), false gives
 * queryServers().
 */
package app.repository.impl;

import java.util.Objects;

public final class CachedServersSelector implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        Boolean bool = (Boolean) obj;
        // A null repository fails here with NullPointerException before either source is built.
        Objects.requireNonNull(serverRepository);
        return bool.booleanValue() ? serverRepository.fetchServers() : serverRepository.queryServers();
    }

    public CachedServersSelector(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
