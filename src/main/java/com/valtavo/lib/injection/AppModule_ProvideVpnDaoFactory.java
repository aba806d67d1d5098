/*
 * Each get() asks databaseProvider for the VpnDB and returns its vpnDao(), so a DAO is only as
 * shared as the database provider's results.
 */
package com.valtavo.lib.injection;

import com.valtavo.lib.data.local.VpnDB;
import com.valtavo.lib.data.local.VpnDao;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Takes the VpnDao from the database provider, and refuses a null DAO.
 */
public final class AppModule_ProvideVpnDaoFactory implements Provider<VpnDao> {
    public final AppModule module;
    public final Provider<VpnDB> databaseProvider;

    public AppModule_ProvideVpnDaoFactory(
            AppModule module, Provider<VpnDB> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public VpnDao get() {
        VpnDB db = databaseProvider.get();
        // A null database from the provider fails on this call with NullPointerException, before
        // the DAO null check is reached.
        VpnDao dao = db.vpnDao();
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
