/*
 * Writes a server's signal and then its ping to the row matched by IP, as two separate update
 * statements, each in its own try block. If the signal update throws, the ping update never runs.
 */
package app.repository.impl;

import com.valtavo.lib.data.local.converter.SignalConverter;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Signal;

import com.valtavo.lib.data.local.VpnDao;

import f.x.l0;

public final class ServerSignalSaver implements k.a.y.b {

    public final ServerRepository presenter;

    @Override
    public final void accept(Object obj) {
        ServerRepository serverRepository = this.presenter;
        Server server = (Server) obj;
        VpnDao serverDao = serverRepository.database;
        Signal signal = server.getSignal();
        String ip = server.getIp();
        serverDao.roomDatabase.b();
        f.z.a.f_2 signalStatement = serverDao.updateSignalStatement.a();
        // SignalConverter turns the Signal into its column string; a null result or a null IP is
        // bound with z instead of r.
        String signalValue = SignalConverter.fromObject(signal);
        if (signalValue == null) {
            signalStatement.z(1);
        } else {
            signalStatement.r(1, signalValue);
        }
        if (ip == null) {
            signalStatement.z(2);
        } else {
            signalStatement.r(2, ip);
        }
        f.x.y roomDatabase = serverDao.roomDatabase;
        roomDatabase.a();
        roomDatabase.i();
        try {
            signalStatement.v();
            serverDao.roomDatabase.n();
        } catch (Throwable error) {
            serverDao.roomDatabase.j();
            serverDao.updateSignalStatement.d(signalStatement);
            throw error;
        }
        serverDao.roomDatabase.j();
        l0 updateSignal = serverDao.updateSignalStatement;
        if (signalStatement == updateSignal.c) {
            updateSignal.a_3.set(false);
        }
        VpnDao pingDao = serverRepository.database;
        float ping = server.getPing();
        String pingIp = server.getIp();
        pingDao.roomDatabase.b();
        f.z.a.f_2 pingStatement = pingDao.updatePingStatement.a();
        // The float ping is bound with C(1, ...); unlike the signal update, cleanup here is a
        // finally block and does not call d().
        pingStatement.C(1, ping);
        if (pingIp == null) {
            pingStatement.z(2);
        } else {
            pingStatement.r(2, pingIp);
        }
        f.x.y pingDatabase = pingDao.roomDatabase;
        pingDatabase.a();
        pingDatabase.i();
        try {
            pingStatement.v();
            pingDao.roomDatabase.n();
        } finally {
            pingDao.roomDatabase.j();
            l0 updatePing = pingDao.updatePingStatement;
            if (pingStatement == updatePing.c) {
                updatePing.a_3.set(false);
            }
        }
    }

    public ServerSignalSaver(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
