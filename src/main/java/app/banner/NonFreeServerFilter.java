package app.banner;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.banner.BannerActivity;

public final class NonFreeServerFilter implements k.a.y.d {
    public static final NonFreeServerFilter INSTANCE = new NonFreeServerFilter();

    @Override // k.a.y.d
    public final boolean test(Object obj) {
        Server server = (Server) obj;
        int zeroCode = BannerActivity.zeroCode;
        return server.getStatus() != Status.FREE;
    }
}
