/*
 * Function applied to a server list. It wraps the list and passes NotFreeServerPredicate, which is
 * true for servers not marked FREE, to the wrapper's b step. A null list throws
 * NullPointerException with "source is null".
 */
package app.premium.ui;

import java.util.List;
import java.util.Objects;

import k.a.z.e.b.d0;
import k.a.z.e.b.g1;

public final class FilterNotFreeServersFunction implements k.a.y.c {

    public static final FilterNotFreeServersFunction INSTANCE = new FilterNotFreeServersFunction();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        int bufferSize = k.a.e_2.f;
        Objects.requireNonNull(list, "source is null");
        return new g1(new d0(list).b(NotFreeServerPredicate.INSTANCE)).k();
    }
}
