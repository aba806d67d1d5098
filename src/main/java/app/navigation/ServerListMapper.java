package app.navigation;

import com.valtavo.lib.data.pojo.Server;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Maps a server list to a single list that keeps only the non-free servers. The order is kept, and
 * an empty input gives an empty list.
 */
public final class ServerListMapper implements Function<List<Server>, Publisher<List<Server>>> {
    public static final ServerListMapper INSTANCE = new ServerListMapper();

    @Override
    public final Publisher<List<Server>> apply(List<Server> list) {
        String tag = NavigationPresenter.TAG;
        return Flowable.fromIterable(list).filter(ServerNotFreePredicate.INSTANCE).toList().toFlowable();
    }
}
