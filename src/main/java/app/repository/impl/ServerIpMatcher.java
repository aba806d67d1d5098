/*
 * Predicate that matches a Server whose IP equals the IP of the server given at construction;
 * ServerListUpdater uses it with removeIf on API 24 and later.
 */
package app.repository.impl;

import com.valtavo.lib.data.pojo.Server;

import java.util.function.Predicate;

public final class ServerIpMatcher implements Predicate {

    public final Server server;

    @Override
    public final boolean test(Object obj) {
        Server candidate = (Server) obj;
        Server target = this.server;
        return candidate.getIp().equals(target.getIp());
    }

    public ServerIpMatcher(Server server) {
        this.server = server;
    }
}
