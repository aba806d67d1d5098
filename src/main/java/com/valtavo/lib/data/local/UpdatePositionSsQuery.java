package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Sets position_ss on every row matching the ip, which may be none.
 */
public class UpdatePositionSsQuery extends l0 {
    public UpdatePositionSsQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "UPDATE servers SET position_ss=? WHERE ip = ?";
    }
}
