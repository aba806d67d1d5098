/*
 * Stateless RxJava predicate that keeps only servers whose status is something other than
 * Status.FREE. ServerListMapper uses its single INSTANCE to filter server lists.
 */
package app.banner;

import io.reactivex.functions.Predicate;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.banner.BannerActivity;

public final class NonFreeServerFilter implements Predicate<Server> {
    public static final NonFreeServerFilter INSTANCE = new NonFreeServerFilter();

    @Override
    public final boolean test(Server server) {
        int zeroCode = BannerActivity.zeroCode;
        return server.getStatus() != Status.FREE;
    }
}
