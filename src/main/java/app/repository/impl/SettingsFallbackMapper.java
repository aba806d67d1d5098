/*
 * Ignores its input and maps it to the config currently held in the repository's settings.
 */
package app.repository.impl;

public final class SettingsFallbackMapper implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        return serverRepository.settings.getConfig();
    }

    public SettingsFallbackMapper(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
