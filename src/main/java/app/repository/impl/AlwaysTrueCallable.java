/*
 * Returns Boolean.TRUE from every call; INSTANCE is one shared instance that holds no state.
 */
package app.repository.impl;

import java.util.concurrent.Callable;

public final class AlwaysTrueCallable implements Callable {

    public static final AlwaysTrueCallable INSTANCE = new AlwaysTrueCallable();

    @Override
    public final Object call() {
        return Boolean.TRUE;
    }
}
