/*
 * Reduces a list of servers to those whose status is not FREE: it wraps the list as a d0 source,
 * filters it with ServerNotFreePredicate2 and returns the result of the g1 wrapper's k call.
 */
package app.navigation;

import java.util.List;
import java.util.Objects;

import k.a.z.e.b.d0;
import k.a.z.e.b.g1;

public final class ServerListFilter implements k.a.y.c {
    public static final ServerListFilter INSTANCE = new ServerListFilter();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        // A null list fails here with the message "source is null".
        Objects.requireNonNull(list, "source is null");
        k.a.e_2 filtered = new d0<>(list).b(ServerNotFreePredicate2.INSTANCE);
        return new g1<>(filtered).k();
    }
}
