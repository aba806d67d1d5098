/*
 * Stateless RxJava predicate that passes only non-zero integer counts, so zeros are dropped from a
 * stream. A null Integer throws when unboxed.
 */
package app.banner;

import io.reactivex.functions.Predicate;

import com.valtavo.lib.feature.banner.BannerActivity;

public final class NonZeroPredicate implements Predicate<Integer> {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean test(Integer count) {
        int zeroCode = BannerActivity.zeroCode;
        return count.intValue() != 0;
    }
}
