package com.valtavo.lib.injection;

import com.valtavo.lib.data.local.HistoryDao;
import com.valtavo.lib.data.local.VpnDB;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Takes the HistoryDao from the database provider, and refuses a null DAO.
 */
public final class AppModule_ProvideHistoryDaoFactory implements Provider<HistoryDao> {
    public final AppModule module;
    public final Provider<VpnDB> databaseProvider;

    public AppModule_ProvideHistoryDaoFactory(AppModule module, Provider<VpnDB> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public HistoryDao get() {
        return Objects.requireNonNull(databaseProvider.get().historyDao(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
