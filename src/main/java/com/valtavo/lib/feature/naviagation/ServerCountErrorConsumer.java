package com.valtavo.lib.feature.naviagation;

import io.reactivex.functions.Consumer;

/**
 * Error handler for counting the private servers; the throwable is dropped and nothing is logged.
 */
public final class ServerCountErrorConsumer implements Consumer<Throwable> {
    public static final ServerCountErrorConsumer INSTANCE = new ServerCountErrorConsumer();

    // Errors from loading the servers are ignored.
    @Override
    public final void accept(Throwable th) {
    }
}
