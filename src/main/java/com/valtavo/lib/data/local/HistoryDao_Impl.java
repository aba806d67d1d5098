package com.valtavo.lib.data.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtavo.lib.data.local.converter.ServerConverter;
import com.valtavo.lib.data.pojo.HistoryItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * HistoryDao as Room generates it: rows of the HistoryItem table, newest first.
 */
public final class HistoryDao_Impl implements HistoryDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<HistoryItem> insertionAdapter;

    public HistoryDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryItem>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HistoryItem` (`time`,`server`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryItem entity) {
                statement.bindLong(1, entity.getTime());
                String server = ServerConverter.fromObject(entity.getServer());
                if (server == null) statement.bindNull(2);
                else statement.bindString(2, server);
            }
        };
    }

    @Override
    public Single<List<HistoryItem>> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistoryItem ORDER BY time DESC", 0);
        return Single.fromCallable(() -> {
            Cursor cursor = DBUtil.query(db, _statement, false, null);
            try {
                int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                int serverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server");
                List<HistoryItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(new HistoryItem(cursor.getLong(timeIndex), cursor.isNull(serverIndex)
                            ? null : ServerConverter.fromString(cursor.getString(serverIndex))));
                }
                return list;
            } finally {
                cursor.close();
            }
        });
    }

    @Override
    public void insertAll(List list) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert((List<HistoryItem>) list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
