/*
 * Callable that turns the rows of a prepared servers query into a list of Server objects.
 * VpnDao.getServersByType builds it with a query filtered on type and wraps call() in a Single, so
 * the read happens on each subscription. call() runs the query against the DAO's database, looks
 * up all twelve column indexes once, then maps each row.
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

public class ServerByTypeLoader implements Callable {
    public final RoomSQLiteQuery query;

    public final VpnDao database;

    /**
     * The pooled query is released only on finalization, which lets repeated subscriptions reuse
     * the same bound statement.
     */
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // No cursor copy and no cancellation signal are requested.
        Cursor cursor = DBUtil.query(database.db, query, false, null);
        ArrayList<Server> list;
        try {
            // Throws IllegalArgumentException if the result lacks this column; the finally block
            // still closes the cursor.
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
            // Presized from the cursor's count; zero matching rows yield an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Server server = new Server();
                server.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                // Status and signal text pass through their converters, which receive null for a
                // NULL column.
                server.setStatus(StatusConvector.fromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex)));
                server.setSignal(SignalConverter.fromString(cursor.isNull(signalIndex) ? null : cursor.getString(signalIndex)));
                server.setFlagUrl(cursor.isNull(flagUrlIndex) ? null : cursor.getString(flagUrlIndex));
                server.setIp(cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex));
                server.setMapUrl(cursor.isNull(mapUrlIndex) ? null : cursor.getString(mapUrlIndex));
                // Ping, type, local and both positions are read without a null check.
                server.setPing(cursor.getFloat(pingIndex));
                server.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
                server.setType(cursor.getInt(typeIndex));
                server.setLocal(cursor.getInt(localIndex));
                server.setPosition(cursor.getInt(positionIndex));
                server.setPositionSS(cursor.getInt(positionSsIndex));
                list.add(server);
            }
        } finally {
            cursor.close();
        }
        // The list is built fresh on each call.
        return list;
    }

    public ServerByTypeLoader(VpnDao serverDao, RoomSQLiteQuery query) {
        this.database = serverDao;
        this.query = query;
    }
}
