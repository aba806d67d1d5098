package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Sets position on every row matching the ip, which may be none.
 */
public class UpdatePositionQuery extends l0 {
    public UpdatePositionQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "UPDATE servers SET position=? WHERE ip = ?";
    }
}
