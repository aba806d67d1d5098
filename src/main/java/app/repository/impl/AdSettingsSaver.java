/*
 * Saves incoming AdSettings through a new AppSettings built from the repository's context and a
 * new q_2, not through the repository's own settings field.
 */
package app.repository.impl;

import com.valtavo.lib.data.pojo.AdSettings;

import app.AppSettings;

public final class AdSettingsSaver implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        AdSettings adSettings = (AdSettings) obj;
        new AppSettings(serverRepository.context, new g.d.e.q_2()).saveAdSettings(adSettings);
        // The saved settings are not passed on; every call maps to this same constant.
        return k.a.z.e.a.c.a;
    }

    public AdSettingsSaver(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
