/*
 * Room shared statement that empties the servers table; the DAO reuses one compiled instance
 * through acquire and release.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class DeleteAllServersQuery extends SharedSQLiteStatement {
    public DeleteAllServersQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM servers";
    }
}
