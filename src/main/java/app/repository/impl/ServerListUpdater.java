/*
 * Merges a freshly fetched server list into the servers table and returns the stored rows for the
 * active list. Each incoming server's index is written by IP as position (primary list) or
 * position_ss. Then deleteByTypeStatement runs for the active type, and type-2 rows move to the
 * other type. Stored incoming IPs are marked 2, and servers not yet stored are inserted with the
 * active type. Finally, the load time is saved and rows of the active type or type 2 are read back
 * in order.
 */
package app.repository.impl;

import android.os.Build;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;

import app.PreferencesStore;
import com.valtavo.lib.data.local.VpnDao;
import com.valtavo.lib.data.local.ServerRowsLoader;

import f.x.d0;
import f.x.i0;
import f.x.j0;
import f.x.l0;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ServerListUpdater implements k.a.y.c {

    public final ServerRepository presenter;

    @Override
    public final Object apply(Object obj) {
        ServerRepository serverRepository = this.presenter;
        List list = (List) obj;
        Objects.requireNonNull(serverRepository);
        // Clearing the flag ends the retry cycle that ServerLoadErrorHandler and
        // ErrorFallbackMapper track through App.connecting.
        App.connecting = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Server server = (Server) it.next();
            if (serverRepository.settings.isPrimaryServerList()) {
                // indexOf uses equals, so each server gets the index of the first equal element;
                // for [A,B,C], B gets 1, and a later duplicate of A also gets 0.
                server.setPosition(list.indexOf(server));
                VpnDao serverDao = serverRepository.database;
                int position = server.getPosition();
                String ip = server.getIp();
                serverDao.roomDatabase.b();
                f.z.a.f_2 positionStatement = serverDao.updatePositionStatement.a();
                // The position is bound as 1 and the IP as 2; a null IP is bound through z(2)
                // instead of r(2, ...).
                positionStatement.V(1, position);
                if (ip == null) {
                    positionStatement.z(2);
                } else {
                    positionStatement.r(2, ip);
                }
                serverDao.roomDatabase.a();
                serverDao.roomDatabase.i();
                try {
                    positionStatement.v();
                    serverDao.roomDatabase.n();
                } finally {
                    serverDao.roomDatabase.j();
                    l0 updatePosition = serverDao.updatePositionStatement;
                    if (positionStatement == updatePosition.c) {
                        updatePosition.a_3.set(false);
                    }
                }
            } else {
                // The non-primary list keeps its order in position_ss and leaves position
                // untouched.
                server.setPositionSS(list.indexOf(server));
                VpnDao serverDao2 = serverRepository.database;
                int positionSS = server.getPositionSS();
                String ip2 = server.getIp();
                serverDao2.roomDatabase.b();
                f.z.a.f_2 positionSsStatement = serverDao2.updatePositionSsStatement.a();
                positionSsStatement.V(1, positionSS);
                if (ip2 == null) {
                    positionSsStatement.z(2);
                } else {
                    positionSsStatement.r(2, ip2);
                }
                serverDao2.roomDatabase.a();
                serverDao2.roomDatabase.i();
                try {
                    positionSsStatement.v();
                    serverDao2.roomDatabase.n();
                } finally {
                    serverDao2.roomDatabase.j();
                    l0 updatePositionSs = serverDao2.updatePositionSsStatement;
                    if (positionSsStatement == updatePositionSs.c) {
                        updatePositionSs.a_3.set(false);
                    }
                }
            }
        }
        VpnDao serverDao3 = serverRepository.database;
        // deleteByTypeStatement runs with 0 when the primary list is active and with 1 otherwise.
        int type = !serverRepository.settings.isPrimaryServerList() ? 1 : 0;
        serverDao3.roomDatabase.b();
        f.z.a.f_2 typeStatement = serverDao3.deleteByTypeStatement.a();
        typeStatement.V(1, type);
        serverDao3.roomDatabase.a();
        serverDao3.roomDatabase.i();
        try {
            typeStatement.v();
            serverDao3.roomDatabase.n();
        } finally {
            serverDao3.roomDatabase.j();
            l0 deleteByType = serverDao3.deleteByTypeStatement;
            if (typeStatement == deleteByType.c) {
                deleteByType.a_3.set(false);
            }
        }
        // Every row currently of type 2 is retyped: to 1 while the primary list is active, to 0
        // otherwise.
        for (Server server2 : (List<Server>) (List) serverDao3.getServersByType(2).b()) {
            serverDao3.updateType(serverRepository.settings.isPrimaryServerList() ? 1 : 0, server2.getIp());
        }
        // Each incoming IP that matches a row is then marked 2, so type 2 here means stored and
        // present in the latest list.
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            serverDao3.updateType(2, ((Server) it2.next()).getIp());
        }
        // The copy drops every server whose IP is on a type-2 row, leaving only servers not yet
        // stored. Example: incoming [A,B,C] with A and B stored leaves [C].
        ArrayList arrayList = new ArrayList(list);
        for (Server server3 : (List<Server>) (List) serverDao3.getServersByType(2).b()) {
            if (Build.VERSION.SDK_INT >= 24) {
                arrayList.removeIf(new ServerIpMatcher(server3));
            } else {
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    if (((Server) it3.next()).getIp().equals(server3.getIp())) {
                        it3.remove();
                    }
                }
            }
        }
        // The new servers get the active list's type, 0 or 1, not 2.
        Iterator it4 = arrayList.iterator();
        while (it4.hasNext()) {
            ((Server) it4.next()).setType(serverRepository.settings.isPrimaryServerList() ? 0 : 1);
        }
        VpnDao serverDao4 = serverRepository.database;
        serverDao4.roomDatabase.b();
        f.x.y insertDatabase = serverDao4.roomDatabase;
        insertDatabase.a();
        insertDatabase.i();
        // All inserts share one statement inside one try/finally pair; d() runs even if an insert
        // throws, and n() is reached only after every insert.
        try {
            f.x.g_2 insertionAdapter = serverDao4.insertionAdapter;
            f.z.a.f_2 insertStatement = insertionAdapter.a();
            try {
                for (Object newServer : arrayList) {
                    insertionAdapter.e(insertStatement, newServer);
                    insertStatement.k0();
                }
            } finally {
                insertionAdapter.d(insertStatement);
            }
            serverDao4.roomDatabase.n();
        } finally {
            serverDao4.roomDatabase.j();
        }
        PreferencesStore preferencesStore = serverRepository.preferences;
        preferencesStore.saveLastLoadTime(new Date().getTime(), !serverRepository.settings.isPrimaryServerList());
        VpnDao serverDao5 = serverRepository.database;
        int queryType = !serverRepository.settings.isPrimaryServerList() ? 1 : 0;
        Objects.requireNonNull(serverDao5);
        // Binds the active type and 2, and orders by position for type 0 or by position_ss for
        // type 1. Example: the primary list binds 0, 2, 0, 0 and gets rows of type 0 or 2 sorted
        // by position.
        d0 query = d0.i("Select * FROM servers WHERE type=? OR type=? ORDER BY\nCASE WHEN ? = 0 THEN position END ASC,\nCASE WHEN ? = 1 THEN position_ss END ASC",
                4);
        long typeArgument = queryType;
        query.V(1, typeArgument);
        query.V(2, 2);
        query.V(3, typeArgument);
        query.V(4, typeArgument);
        ServerRowsLoader rowsLoader = new ServerRowsLoader(serverDao5, query);
        Object emptyResult = j0.a;
        i0 rowsCallable = new i0(rowsLoader);
        return (List) new k.a.z.e.e.b<>(rowsCallable).b();
    }

    public ServerListUpdater(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
