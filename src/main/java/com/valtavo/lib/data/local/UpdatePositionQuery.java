/*
 * Shared Room statement that writes position on rows whose ip matches; bind the position first,
 * then the ip as parameter 2.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class UpdatePositionQuery extends SharedSQLiteStatement {
    public UpdatePositionQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "UPDATE servers SET position=? WHERE ip = ?";
    }
}
