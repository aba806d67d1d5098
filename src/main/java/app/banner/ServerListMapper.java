/*
 * RxJava function that turns one server list into a Publisher emitting a single list with every
 * Status.FREE server removed, using NonFreeServerFilter. A null list fails at once with "source is
 * null". An empty list yields one empty list.
 */
package app.banner;

import com.valtavo.lib.data.pojo.Server;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

import com.valtavo.lib.feature.banner.BannerActivity;

import java.util.List;
import java.util.Objects;

public final class ServerListMapper implements Function<List<Server>, Publisher<List<Server>>> {
    public static final ServerListMapper INSTANCE = new ServerListMapper();

    @Override
    public final Publisher<List<Server>> apply(List<Server> servers) {
        int zeroCode = BannerActivity.zeroCode;
        Objects.requireNonNull(servers, "source is null");
        return Flowable.fromIterable(servers).filter(NonFreeServerFilter.INSTANCE).toList().toFlowable();
    }
}
