package com.valtavo.lib.data.local;

import androidx.room.RoomDatabase;

/**
 * The app's database, "vpn_db": the servers table (VpnDao) and the connection history (HistoryDao).
 * No annotation processor runs, so VpnDB_Impl is kept by hand; Room.databaseBuilder finds it by name.
 */
public abstract class VpnDB extends RoomDatabase {
    public abstract VpnDao vpnDao();

    public abstract HistoryDao historyDao();
}
