/*
 * Reacts to a stream error only when the throwable is an a0: it then sets up the r_2.a security
 * key and marks the settings' load as failed. Any other throwable is ignored, and nothing is
 * returned.
 */
package app.repository.impl;

import com.valtavo.lib.injection.NetworkModule;

import java.util.Objects;

import s.a0;

public final class NetworkErrorConsumer implements k.a.y.b {

    public final ServerRepository presenter;

    @Override
    public final void accept(Object obj) {
        ServerRepository serverRepository = this.presenter;
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(serverRepository);
        if (throwable instanceof a0) {
            NetworkModule.initSecurityKey(serverRepository.context, i.a.a.j.r_2.a);
            serverRepository.settings.setLoadFailed(true);
        }
    }

    public NetworkErrorConsumer(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
