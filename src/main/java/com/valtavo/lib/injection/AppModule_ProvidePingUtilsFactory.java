package com.valtavo.lib.injection;

import com.valtavo.lib.util.PingUtils;

import javax.inject.Provider;

/**
 * Each get() call returns a new PingUtils; there is no caching here.
 */
public final class AppModule_ProvidePingUtilsFactory implements Provider<PingUtils> {
    public final AppModule module;

    public AppModule_ProvidePingUtilsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PingUtils get() {
        return new PingUtils();
    }
}
