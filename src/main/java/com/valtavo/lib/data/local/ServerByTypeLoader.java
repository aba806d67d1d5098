package app.db.dao;

import android.database.Cursor;

import com.valtavo.lib.data.local.converter.SignalConverter;
import com.valtavo.lib.data.local.converter.StatusConvector;
import com.valtavo.lib.data.pojo.Server;

import f.x.d0;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps the rows of a type-filtered query into Server objects. No rows gives an empty list.
 */
public class ServerByTypeLoader implements Callable {
    public final d0 query;

    public final ServerDao database;

    /**
     * The bound query is released only at collection, so the loader can run more than once.
     */
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        Cursor cursor = f.x.p0.a.b(database.db, query, false, null);
        ArrayList<Server> list;
        try {
            // Column positions are found by name because the query selects with *.
            int nameIndex = f.v.a.p(cursor, "name");
            int statusIndex = f.v.a.p(cursor, "status");
            int signalIndex = f.v.a.p(cursor, "signal");
            int flagUrlIndex = f.v.a.p(cursor, "flag_url");
            int ipIndex = f.v.a.p(cursor, "ip");
            int mapUrlIndex = f.v.a.p(cursor, "map_url");
            int pingIndex = f.v.a.p(cursor, "ping");
            int countryIndex = f.v.a.p(cursor, "country");
            int typeIndex = f.v.a.p(cursor, "type");
            int localIndex = f.v.a.p(cursor, "local");
            int positionIndex = f.v.a.p(cursor, "position");
            int positionSsIndex = f.v.a.p(cursor, "position_ss");
            // Capacity is taken from the row count, so the list never grows while filling.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Server server = new Server();
                server.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                server.setStatus(StatusConvector.fromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex)));
                server.setSignal(SignalConverter.fromString(cursor.isNull(signalIndex) ? null : cursor.getString(signalIndex)));
                server.setFlagUrl(cursor.isNull(flagUrlIndex) ? null : cursor.getString(flagUrlIndex));
                server.setIp(cursor.isNull(ipIndex) ? null : cursor.getString(ipIndex));
                server.setMapUrl(cursor.isNull(mapUrlIndex) ? null : cursor.getString(mapUrlIndex));
                // The numeric columns skip the null check, so NULL values come back as 0 rather
                // than null.
                server.setPing(cursor.getFloat(pingIndex));
                server.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
                server.setType(cursor.getInt(typeIndex));
                server.setLocal(cursor.getInt(localIndex));
                server.setPosition(cursor.getInt(positionIndex));
                server.setPositionSS(cursor.getInt(positionSsIndex));
                list.add(server);
            }
        } finally {
            // The finally block guarantees the cursor closes even when a row fails to convert.
            cursor.close();
        }
        return list;
    }

    public ServerByTypeLoader(ServerDao serverDao, d0 query) {
        this.database = serverDao;
        this.query = query;
    }
}
