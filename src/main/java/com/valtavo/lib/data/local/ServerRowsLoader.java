/*
 * Callable that maps the result of a caller-built Room query into Server objects, one per row,
 * using the same twelve columns the insertion statement writes. It reads through the VpnDao's
 * database, resolves column positions before iterating, and returns a new ArrayList. The query it
 * holds goes back to Room only when this object is finalized.
 */
package com.valtavo.lib.data.local;

import android.database.Cursor;

import com.valtavo.lib.data.local.converter.SignalConverter;
import com.valtavo.lib.data.local.converter.StatusConvector;
import com.valtavo.lib.data.pojo.Server;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ServerRowsLoader implements Callable {
    public final RoomSQLiteQuery query;

    public final VpnDao database;

    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor cursor = DBUtil.query(database.db, query, false, null);
        ArrayList<Server> list;
        try {
            // A missing column throws here, before any Server is created.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int signalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signal");
            int flagUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag_url");
            int ipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ip");
            int mapUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_url");
            int pingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ping");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int localIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int positionSsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_ss");
            // Capacity equals the row count, so the list never resizes while it fills.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Server server = new Server();
                // Text columns check isNull first and store null for SQL NULL.
                server.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                // The same converter classes that ServerInsertion uses to write status and signal
                // turn the stored strings back into objects here.
                server.setStatus(StatusConvector.fromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex)));
                server.setSignal(SignalConverter.fromString(cursor.isNull(signalIndex) ? null : cursor.getString(signalIndex)));
                server.setFlagUrl(cursor.isNull(flagUrlIndex) ? null : cursor.getString(flagUrlIndex));
                server.setIp(cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex));
                server.setMapUrl(cursor.isNull(mapUrlIndex) ? null : cursor.getString(mapUrlIndex));
                // ServerInsertion stores ping as a double, and it is narrowed back to float here.
                server.setPing(cursor.getFloat(pingIndex));
                server.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
                server.setType(cursor.getInt(typeIndex));
                server.setLocal(cursor.getInt(localIndex));
                server.setPosition(cursor.getInt(positionIndex));
                server.setPositionSS(cursor.getInt(positionSsIndex));
                list.add(server);
            }
        } finally {
            // The cursor closes in finally whether mapping succeeds or throws.
            cursor.close();
        }
        return list;
    }

    public ServerRowsLoader(VpnDao serverDao, RoomSQLiteQuery query) {
        this.database = serverDao;
        this.query = query;
    }
}
