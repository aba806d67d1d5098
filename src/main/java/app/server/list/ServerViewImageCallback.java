/*
 * ServerListAdapter2 passes this with image loads; both of its methods ignore their calls.
 */
package app.server.list;

public class ServerViewImageCallback implements g.e.a.k_2 {
    public ServerViewImageCallback(ServerListAdapter2 adapter) {
    }

    @Override
    public void a(Exception e) {
        // Do nothing
    }

    @Override
    public void b() {
        // Do nothing
    }
}
