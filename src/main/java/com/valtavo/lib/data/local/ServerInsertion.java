/*
 * Room insertion adapter that writes Server objects into the servers table with INSERT OR REPLACE,
 * so a row that conflicts on a unique key replaces the old one. bind fills the twelve placeholders
 * in the same order as the column list in createQuery.
 */
package com.valtavo.lib.data.local;

import com.valtavo.lib.data.local.converter.SignalConverter;
import com.valtavo.lib.data.local.converter.StatusConvector;
import com.valtavo.lib.data.pojo.Server;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class ServerInsertion extends EntityInsertionAdapter<Server> {

    public ServerInsertion(VpnDao __db, RoomDatabase delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `servers` (`name`,`status`,`signal`,`flag_url`,`ip`,`map_url`,`ping`,`country`,`type`,`local`,`position`,`position_ss`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Server entity) {
        // Nullable text columns bind NULL when the value is null; the index is the placeholder's
        // 1-based position.
        if (entity.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getName());
        }
        // Status and signal are converted to strings first, and a null conversion result becomes
        // NULL.
        String _tmp = StatusConvector.fromObject(entity.getStatus());
        if (_tmp == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, _tmp);
        }
        String _tmp_1 = SignalConverter.fromObject(entity.getSignal());
        if (_tmp_1 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, _tmp_1);
        }
        if (entity.getFlagUrl() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getFlagUrl());
        }
        if (entity.getIp() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getIp());
        }
        if (entity.getMapUrl() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getMapUrl());
        }
        // The float ping is widened to double for binding.
        statement.bindDouble(7, entity.getPing());
        if (entity.getCountry() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getCountry());
        }
        // Type, local and the two positions are ints bound as longs, with no null branch.
        statement.bindLong(9, entity.getType());
        statement.bindLong(10, entity.getLocal());
        statement.bindLong(11, entity.getPosition());
        // Slot 12 is position_ss, matching the last column name in createQuery.
        statement.bindLong(12, entity.getPositionSS());
    }
}
