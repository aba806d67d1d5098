/*
 * Rx predicate that keeps servers whose status is anything other than FREE; a server with a null
 * status also passes, since null differs from FREE.
 */
package app.navigation;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

import io.reactivex.functions.Predicate;

public final class ServerNotFreePredicate implements Predicate<Server> {
    public static final ServerNotFreePredicate INSTANCE = new ServerNotFreePredicate();

    @Override
    public final boolean test(Server server) {
        String tag = NavigationPresenter.TAG;
        return server.getStatus() != Status.FREE;
    }
}
