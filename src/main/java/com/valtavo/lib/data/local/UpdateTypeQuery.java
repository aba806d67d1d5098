package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Sets type on every row matching the ip, which may be none.
 */
public class UpdateTypeQuery extends l0 {
    public UpdateTypeQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "UPDATE servers SET type=? WHERE ip = ?";
    }
}
