package app.db.dao;

import com.valtavo.lib.data.pojo.Server;

import f.x.d0;
import f.x.g_2;
import f.x.i0;
import f.x.j0;
import f.x.l0;
import f.x.y;
import f.z.a.f_2;

import java.util.List;

import k.a.r_2;

public final class ServerDao {

    public final y db;

    public final g_2<Server> insertionAdapter;

    public final l0 deleteByTypeStatement;

    public final l0 updateSignalStatement;

    public final l0 updatePingStatement;

    public final l0 updateTypeStatement;

    public final l0 updatePositionStatement;

    public final l0 updatePositionSsStatement;

    public final l0 deleteAllStatement;

    public ServerDao(final y __db) {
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

    /**
     * The query runs only when the returned stream executes the loader, not at this call.
     */
    public r_2<List<Server>> getServersByType(int type) {
        // The single placeholder is bound at index 1 with the type.
        final d0 _statement = d0.i("Select * FROM servers WHERE type=?", 1);
        _statement.V(1, type);
        ServerByTypeLoader loader = new ServerByTypeLoader(this, _statement);
        Object nothing = j0.a;
        return new k.a.z.e.e.b<>(new i0(loader));
    }

    public void deleteAll() {
        this.db.b();
        final f_2 _stmt = this.deleteAllStatement.a();
        final y _db = this.db;
        // The statement runs inside a transaction opened here.
        _db.a();
        _db.i();
        try {
            _stmt.v();
            // This call is reached only if the statement ran without throwing.
            this.db.n();
        } finally {
            this.db.j();
            // The shared statement is handed back in finally so that later calls can reuse it even
            // after a failure.
            this.deleteAllStatement.d(_stmt);
        }
    }

    public void updateType(int type, String ip) {
        this.db.b();
        final f_2 _stmt = this.updateTypeStatement.a();
        _stmt.V(1, type);
        // A null ip is bound as NULL, and no row matches "ip = NULL", so nothing changes.
        if (ip == null) {
            _stmt.z(2);
        } else {
            _stmt.r(2, ip);
        }
        final y _db = this.db;
        _db.a();
        _db.i();
        try {
            _stmt.v();
            this.db.n();
        } finally {
            this.db.j();
            this.updateTypeStatement.d(_stmt);
        }
    }

}
