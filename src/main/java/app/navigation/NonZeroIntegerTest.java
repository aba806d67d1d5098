/*
 * Rx predicate that passes only non-zero integers, so a server count of 0 is dropped; a null value
 * throws on unboxing.
 */
package app.navigation;

import io.reactivex.functions.Predicate;

public final class NonZeroIntegerTest implements Predicate<Integer> {
    public static final NonZeroIntegerTest INSTANCE = new NonZeroIntegerTest();

    @Override
    public final boolean test(Integer integer) {
        String tag = NavigationPresenter.TAG;
        return integer.intValue() != 0;
    }
}
