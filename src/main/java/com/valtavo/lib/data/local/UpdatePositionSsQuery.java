/*
 * Shared Room statement that writes position_ss on rows with a matching ip, taking the value as
 * parameter 1 and the ip second.
 */
package com.valtavo.lib.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public class UpdatePositionSsQuery extends SharedSQLiteStatement {
    public UpdatePositionSsQuery(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "UPDATE servers SET position_ss=? WHERE ip = ?";
    }
}
