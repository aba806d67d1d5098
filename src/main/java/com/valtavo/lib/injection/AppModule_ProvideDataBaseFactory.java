package com.valtavo.lib.injection;

import android.content.Context;

import androidx.room.Room;

import com.valtavo.lib.data.local.VpnDB;

import javax.inject.Provider;

/**
 * Opens the "vpn_db" database for VpnDB. Each get() call builds a new instance unless the caller
 * caches the provider.
 */
public final class AppModule_ProvideDataBaseFactory implements Provider<VpnDB> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public AppModule_ProvideDataBaseFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public VpnDB get() {
        // The database name is fixed; changing it would open a different file and leave existing
        // data behind.
        return Room.databaseBuilder(contextProvider.get(), VpnDB.class, "vpn_db")
                .fallbackToDestructiveMigration().build();
    }
}
