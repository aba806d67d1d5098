/*
 * Room shared statement that deletes every servers row whose type equals the single bound
 * parameter; VpnDao binds that parameter as a long.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class DeleteServersByTypeQuery extends SharedSQLiteStatement {
    public DeleteServersByTypeQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM servers WHERE type=?";
    }
}
