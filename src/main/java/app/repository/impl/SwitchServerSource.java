/*
 * Maps a Boolean to a server source: true calls resetIfNeeded() and then builds
 * fetchServersFromApi(), while false builds queryServers() with no reset.
 */
package app.repository.impl;

import com.valtavo.lib.data.pojo.Server;

import java.util.List;
import java.util.Objects;

public final class SwitchServerSource implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        k.a.e_2<List<Server>> queryServers;
        ServerRepository serverRepository = this.presenter;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(serverRepository);
        if (bool.booleanValue()) {
            // The reset runs before the fetch is built, unlike CachedServersSelector, whose true
            // branch uses fetchServers().
            serverRepository.resetIfNeeded();
            queryServers = serverRepository.fetchServersFromApi();
        } else {
            queryServers = serverRepository.queryServers();
        }
        return queryServers;
    }

    public SwitchServerSource(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
