/*
 * Handles a stream error with at most one FAQ fallback per cycle, using the shared App.connecting
 * flag as the guard.
 */
package app.repository.impl;

import com.valtavo.lib.App;

import g.a.b.a.a;

import java.util.Objects;

public final class ErrorFallbackMapper implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(serverRepository);
        k.a.r_2 result;
        // The flag is set before the request, so a later failure in the same cycle wraps the
        // throwable in h_2. Example: buildCode "b1" requests "b1/faq/en".
        if (!App.connecting) {
            App.connecting = true;
            result = serverRepository.api.fetchFaq(App.buildCode + "/faq/en");
        } else {
            k.a.z.b.d error = a.x(throwable, "exception is null", throwable);
            result = new k.a.z.e.e.h_2<>(error);
        }
        return result;
    }

    public ErrorFallbackMapper(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
