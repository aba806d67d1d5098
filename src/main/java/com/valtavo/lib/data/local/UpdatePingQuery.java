package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Sets ping on every row matching the ip, which may be none.
 */
public class UpdatePingQuery extends l0 {
    public UpdatePingQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "UPDATE servers SET ping=? WHERE ip = ?";
    }
}
