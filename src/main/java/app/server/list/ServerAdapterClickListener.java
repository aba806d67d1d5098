/*
 * Reports a row click to the adapter's listener, passing the Server object that was captured when
 * the row was bound.
 */
package app.server.list;

import android.view.View;

import com.valtavo.lib.data.pojo.Server;

public final class ServerAdapterClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final Server server;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ServerListAdapter adapter = this.adapter;
        Server server = this.server;
        adapter.listener.onServerClick(server);
    }

    public ServerAdapterClickListener(ServerListAdapter adapter, Server server) {
        this.adapter = adapter;
        this.server = server;
    }
}
