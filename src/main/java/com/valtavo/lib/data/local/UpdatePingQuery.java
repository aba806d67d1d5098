/*
 * Shared Room statement that sets ping on rows matching an ip; parameter 1 is the ping and
 * parameter 2 the ip.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class UpdatePingQuery extends SharedSQLiteStatement {
    public UpdatePingQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "UPDATE servers SET ping=? WHERE ip = ?";
    }
}
