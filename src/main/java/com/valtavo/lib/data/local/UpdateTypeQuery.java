/*
 * Shared Room statement that changes the type of rows whose ip matches; parameter 1 is the type
 * and parameter 2 the ip.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class UpdateTypeQuery extends SharedSQLiteStatement {
    public UpdateTypeQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "UPDATE servers SET type=? WHERE ip = ?";
    }
}
