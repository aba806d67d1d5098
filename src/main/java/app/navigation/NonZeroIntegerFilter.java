package app.navigation;

import io.reactivex.functions.Predicate;

/**
 * Passes only non-zero counts. A null Integer would throw on unboxing.
 */
public final class NonZeroIntegerFilter implements Predicate<Integer> {
    public static final NonZeroIntegerFilter INSTANCE = new NonZeroIntegerFilter();

    @Override
    public final boolean test(Integer integer) {
        String tag = NavigationPresenter.TAG;
        return integer.intValue() != 0;
    }
}
