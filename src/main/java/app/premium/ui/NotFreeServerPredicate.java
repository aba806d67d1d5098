/*
 * Predicate that is true when a Server's status is anything but Status.FREE, a null status
 * included; FilterNotFreeServersFunction applies it to server lists.
 */
package app.premium.ui;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

public final class NotFreeServerPredicate implements k.a.y.d {

    public static final NotFreeServerPredicate INSTANCE = new NotFreeServerPredicate();

    @Override
    public final boolean test(Object obj) {
        Server server = (Server) obj;
        return server.getStatus() != Status.FREE;
    }
}
