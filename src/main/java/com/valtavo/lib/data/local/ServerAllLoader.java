/*
 * Callable that runs a prepared Room query over the servers table and maps each cursor row into a
 * Server. The VpnDao supplies the database. call() reads it through DBUtil, resolves every column
 * index once, then walks the cursor to build the list. The query object stays held until finalize
 * releases it.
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

public class ServerAllLoader implements Callable {

    public final RoomSQLiteQuery query;

    public final VpnDao database;

    /**
     * Returns the query to Room's shared pool only when the loader is finalized, so call() can run
     * more than once before that.
     */
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // Passing false leaves the cursor uncopied, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(database.db, query, false, null);
        ArrayList<Server> list;
        try {
            // Each lookup throws if its column is absent from the result, so a query that selects
            // fewer columns fails before any row is read.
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
            // Sized to the row count; an empty result gives an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Server server = new Server();
                server.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                server.setStatus(StatusConvector.fromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex)));
                server.setSignal(SignalConverter.fromString(cursor.isNull(signalIndex) ? null : cursor.getString(signalIndex)));
                server.setFlagUrl(cursor.isNull(flagUrlIndex) ? null : cursor.getString(flagUrlIndex));
                server.setIp(cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex));
                server.setMapUrl(cursor.isNull(mapUrlIndex) ? null : cursor.getString(mapUrlIndex));
                // Numeric columns have no isNull check and are read straight into primitive
                // setters.
                server.setPing(cursor.getFloat(pingIndex));
                server.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
                server.setType(cursor.getInt(typeIndex));
                server.setLocal(cursor.getInt(localIndex));
                server.setPosition(cursor.getInt(positionIndex));
                server.setPositionSS(cursor.getInt(positionSsIndex));
                list.add(server);
            }
        } finally {
            // Closed on every path, including when a column lookup throws.
            cursor.close();
        }
        return list;
    }

    public ServerAllLoader(VpnDao serverDao, RoomSQLiteQuery query) {
        this.database = serverDao;
        this.query = query;
    }
}
