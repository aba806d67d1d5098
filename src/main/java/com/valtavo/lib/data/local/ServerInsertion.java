package app.db.dao;

import com.valtavo.lib.data.local.converter.SignalConverter;
import com.valtavo.lib.data.local.converter.StatusConvector;
import com.valtavo.lib.data.pojo.Server;

import f.x.g_2;
import f.x.y;
import f.z.a.f_2;

/**
 * Writes a Server into servers. A row that conflicts on a key is replaced rather than rejected.
 */
public class ServerInsertion extends g_2<Server> {

    public ServerInsertion(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        // The column order here fixes the 1-based bind indexes used in e; both must change
        // together.
        return "INSERT OR REPLACE INTO `servers` (`name`,`status`,`signal`,`flag_url`,`ip`,`map_url`,`ping`,`country`,`type`,`local`,`position`,`position_ss`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void e(f_2 statement, Server entity) {
        // Null text fields are bound as SQL NULL so that no stale value from the reused statement
        // remains.
        if (entity.getName() == null) {
            statement.z(1);
        } else {
            statement.r(1, entity.getName());
        }
        // Status and signal are stored as the strings their converters produce. A null conversion
        // is stored as NULL.
        String _tmp = StatusConvector.fromObject(entity.getStatus());
        if (_tmp == null) {
            statement.z(2);
        } else {
            statement.r(2, _tmp);
        }
        String _tmp_1 = SignalConverter.fromObject(entity.getSignal());
        if (_tmp_1 == null) {
            statement.z(3);
        } else {
            statement.r(3, _tmp_1);
        }
        if (entity.getFlagUrl() == null) {
            statement.z(4);
        } else {
            statement.r(4, entity.getFlagUrl());
        }
        if (entity.getIp() == null) {
            statement.z(5);
        } else {
            statement.r(5, entity.getIp());
        }
        if (entity.getMapUrl() == null) {
            statement.z(6);
        } else {
            statement.r(6, entity.getMapUrl());
        }
        // Primitive fields are always bound, so they never store NULL.
        statement.C(7, entity.getPing());
        if (entity.getCountry() == null) {
            statement.z(8);
        } else {
            statement.r(8, entity.getCountry());
        }
        statement.V(9, entity.getType());
        statement.V(10, entity.getLocal());
        statement.V(11, entity.getPosition());
        statement.V(12, entity.getPositionSS());
    }
}
