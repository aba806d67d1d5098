package com.valtavo.lib.feature.naviagation;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * The presenter's stream steps: 4 keeps a non-empty server list, 5 keeps a non-zero count; 6 and 7
 * drop the errors of the server events and of the ad settings load.
 */
public final class NavigationFunctions implements Predicate<Object>, Consumer<Throwable> {
    private final int id;

    public NavigationFunctions(int id) {
        this.id = id;
    }

    @Override
    public boolean test(Object value) {
        if (id == 4) {
            return !((List<?>) value).isEmpty();
        }
        return ((Integer) value) != 0;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
    }
}
