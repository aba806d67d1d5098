package app.di;

import com.valtavo.lib.data.local.VpnDB;

import app.db.dao.ServerDao;

import java.util.Objects;

/**
 * Takes the ServerDao from the database provider, and refuses a null DAO.
 */
public final class DaoProvider implements l.a.a {
    public final AppModule module;

    public final l.a.a<VpnDB> databaseProvider;

    public DaoProvider(
            AppModule module, l.a.a<VpnDB> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        // Whether this reuses one database depends on how databaseProvider is scoped.
        VpnDB db = databaseProvider.get();
        ServerDao dao = db.serverDao();
        // A null DAO throws NullPointerException with this message.
        Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
