package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Sets signal on every row matching the ip, which may be none.
 */
public class UpdateSignalQuery extends l0 {
    public UpdateSignalQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "UPDATE servers SET signal=? WHERE ip = ?";
    }
}
