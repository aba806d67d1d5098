package app.di;

import android.content.Context;

import com.valtavo.lib.data.local.VpnDB;

/**
 * Opens the "vpn_db" database for VpnDB. Each get() call builds a new instance unless the caller
 * caches the provider.
 */
public final class DatabaseProvider implements l.a.a {
    public final AppModule module;

    public final l.a.a<Context> contextProvider;

    public DatabaseProvider(
            AppModule module, l.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        // The database name is fixed; changing it would open a different file and leave existing
        // data behind.
        f.x.y.a builder = f.v.a.l(contextProvider.get(), VpnDB.class, "vpn_db");
        builder.c();
        return (VpnDB) builder.b();

    }

}
