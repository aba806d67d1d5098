package app.banner;

import com.valtavo.lib.feature.banner.BannerActivity;

public final class NonZeroPredicate implements k.a.y.d {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override // k.a.y.d
    public final boolean test(Object obj) {
        Integer count = (Integer) obj;
        int zeroCode = BannerActivity.zeroCode;
        return count.intValue() != 0;
    }
}
