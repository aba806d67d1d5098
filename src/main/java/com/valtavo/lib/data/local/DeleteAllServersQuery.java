package app.db.dao;

import f.x.l0;
import f.x.y;

/**
 * Empties the servers table. There is no WHERE clause.
 */
public class DeleteAllServersQuery extends l0 {
    public DeleteAllServersQuery(ServerDao __db, y delegateBuilder) {
        super(delegateBuilder);
    }

    @Override
    public String c() {
        return "DELETE FROM servers";
    }
}
