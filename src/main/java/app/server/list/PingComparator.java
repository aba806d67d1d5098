/*
 * Orders Server objects by ping through Float.compare, lowest first. Non-Server arguments throw
 * ClassCastException. ServerListAdapter.setServers sorts with BY_PING.
 */
package app.server.list;

import com.valtavo.lib.data.pojo.Server;

import java.util.Comparator;

public final class PingComparator implements Comparator {
    public static final PingComparator BY_PING = new PingComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Server server1 = (Server) obj;
        Server server2 = (Server) obj2;
        return Float.compare(server1.getPing(), server2.getPing());
    }
}
