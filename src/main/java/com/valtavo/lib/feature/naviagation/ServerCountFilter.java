/*
 * Rx predicate that lets through only non-zero counts, so a zero server count never reaches
 * downstream consumers.
 */
package com.valtavo.lib.feature.naviagation;

import io.reactivex.functions.Predicate;

public final class ServerCountFilter implements Predicate<Integer> {
    public static final ServerCountFilter INSTANCE = new ServerCountFilter();

    @Override
    public final boolean test(Integer integer) {
        return integer.intValue() != 0;
    }
}
