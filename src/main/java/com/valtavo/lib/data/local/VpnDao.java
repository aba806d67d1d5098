/*
 * Data-access object for the servers table. The constructor creates one insertion adapter and a
 * set of shared statements on the same RoomDatabase. Each write method asserts it is not inside a
 * suspending transaction, then acquires a statement, binds it, runs it in its own transaction and
 * releases it. getServersByType instead returns a Single that reads through ServerByTypeLoader.
 */
package com.valtavo.lib.data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtavo.lib.data.local.converter.SignalConverter;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Signal;

import java.util.List;

import io.reactivex.Single;

/**
 * The servers table's DAO as Room generates it (kept by hand: no annotation processor runs).
 */
public final class VpnDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter<Server> insertionAdapter;

    public final SharedSQLiteStatement deleteByTypeStatement;

    public final SharedSQLiteStatement updateSignalStatement;

    public final SharedSQLiteStatement updatePingStatement;

    public final SharedSQLiteStatement updateTypeStatement;

    public final SharedSQLiteStatement updatePositionStatement;

    public final SharedSQLiteStatement updatePositionSsStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Every statement object is built once here and reused across calls through acquire and
     * release.
     */
    public VpnDao(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new ServerInsertion(this, __db);
        this.deleteByTypeStatement = new DeleteServersByTypeQuery(this, __db);
        this.updateSignalStatement = new UpdateSignalQuery(this, __db);
        this.updatePingStatement = new UpdatePingQuery(this, __db);
        this.updateTypeStatement = new UpdateTypeQuery(this, __db);
        this.updatePositionStatement = new UpdatePositionQuery(this, __db);
        this.updatePositionSsStatement = new UpdatePositionSsQuery(this, __db);
        this.deleteAllStatement = new DeleteAllServersQuery(this, __db);
    }

    public Single<List<Server>> getServersByType(int type) {
        // The query is acquired and bound now, and the loader keeps it until the loader is
        // finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM servers WHERE type=?", 1);
        _statement.bindLong(1, type);
        ServerByTypeLoader loader = new ServerByTypeLoader(this, _statement);
        // Nothing runs until subscription, and each subscription runs the query again.
        return Single.fromCallable(() -> (List<Server>) loader.call());
    }

    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        final RoomDatabase _db = this.db;
        _db.beginTransaction();
        try {
            // The change is committed only if setTransactionSuccessful is reached; an exception
            // ends the transaction as a rollback, and the statement is released either way.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    public void updateType(int type, String ip) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateTypeStatement.acquire();
        _stmt.bindLong(1, type);
        // A null ip binds NULL, and because ip = NULL is never true in SQL, no row is updated.
        if (ip == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, ip);
        }
        final RoomDatabase _db = this.db;
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateTypeStatement.release(_stmt);
        }
    }

    public void insertAll(List<Server> servers) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All servers insert in one transaction, so a failure part way leaves none of them
            // written.
            insertionAdapter.insert(servers);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByType(int type) {
        // Widened to long because execute binds only Long, Double or String values.
        execute(deleteByTypeStatement, (long) type);
    }

    public void updateSignal(Signal signal, String ip) {
        // The signal is stored as its converter string; a null string binds NULL.
        execute(updateSignalStatement, SignalConverter.fromObject(signal), ip);
    }

    public void updatePing(float ping, String ip) {
        // Widened to double so that execute binds it with bindDouble; a ping of 12.5f binds 12.5,
        // then the ip binds as a string.
        execute(updatePingStatement, (double) ping, ip);
    }

    /**
     * Runs a shared statement in its own transaction; the arguments bind in order (Long, Double,
     * String, or null for NULL), as the generated single-statement methods do.
     */
    private void execute(SharedSQLiteStatement statement, Object... args) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Argument i binds to placeholder i + 1. Any non-null value that is not a Long or Double
        // is cast to String, so passing an Integer here throws ClassCastException.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) _stmt.bindNull(i + 1);
            else if (args[i] instanceof Long) _stmt.bindLong(i + 1, (Long) args[i]);
            else if (args[i] instanceof Double) _stmt.bindDouble(i + 1, (Double) args[i]);
            else _stmt.bindString(i + 1, (String) args[i]);
        }
        // Binding happens before the transaction starts, and the release in finally returns the
        // statement even when execution throws.
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.release(_stmt);
        }
    }

}
