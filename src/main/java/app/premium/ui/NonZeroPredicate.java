/*
 * Predicate that is true for every integer except 0; the argument is unboxed, so null throws
 * NullPointerException.
 */
package app.premium.ui;

public final class NonZeroPredicate implements k.a.y.d {

    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean test(Object obj) {
        int value = (int) obj;
        return value != 0;
    }
}
