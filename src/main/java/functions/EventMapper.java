package functions;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Maps a server list event; id 3 counts the servers that are not free (the private servers).
 */
public final class EventMapper implements Function<List<Server>, Integer> {
    private final int id;

    public EventMapper(int id) {
        this.id = id;
    }

    @Override
    public Integer apply(List<Server> servers) {
        int count = 0;
        if (id == 3) {
            for (Server server : servers) {
                if (server.getStatus() != Status.FREE) count++;
            }
        }
        return count;
    }
}
