package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Removes every server whose type equals the bound value.
 */
public class DeleteServersByTypeQuery extends l0 {
    public DeleteServersByTypeQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "DELETE FROM servers WHERE type=?";
    }
}
