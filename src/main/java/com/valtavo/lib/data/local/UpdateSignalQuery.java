/*
 * Shared Room statement that stores a signal string on rows with a matching ip; VpnDao binds the
 * converted signal first, then the ip.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class UpdateSignalQuery extends SharedSQLiteStatement {
    public UpdateSignalQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "UPDATE servers SET signal=? WHERE ip = ?";
    }
}
