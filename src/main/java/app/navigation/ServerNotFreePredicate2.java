/*
 * Predicate that keeps a server unless its status is FREE; input that is not a Server throws
 * ClassCastException.
 */
package app.navigation;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

public final class ServerNotFreePredicate2 implements k.a.y.d {
    public static final ServerNotFreePredicate2 INSTANCE = new ServerNotFreePredicate2();

    @Override
    public final boolean test(Object obj) {
        return ((Server) obj).getStatus() != Status.FREE;
    }
}
