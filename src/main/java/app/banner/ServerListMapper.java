package app.banner;

import com.valtavo.lib.feature.banner.BannerActivity;

import java.util.List;
import java.util.Objects;

import k.a.z.e.b.d0;
import k.a.z.e.b.g1;

public final class ServerListMapper implements k.a.y.c {
    public static final ServerListMapper INSTANCE = new ServerListMapper();

    @Override // k.a.y.c
    public final Object apply(Object obj) {
        List servers = (List) obj;
        int zeroCode = BannerActivity.zeroCode;
        int bufferSize = k.a.e_2.f;
        Objects.requireNonNull(servers, "source is null");
        return new g1(new d0(servers).b(NonFreeServerFilter.INSTANCE)).k();
    }
}
