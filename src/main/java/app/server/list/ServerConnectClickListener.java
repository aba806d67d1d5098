/*
 * Passes the Server bound to a ServerListAdapter2 row to that adapter's listener when the row is
 * clicked.
 */
package app.server.list;

import android.view.View;

import com.valtavo.lib.data.pojo.Server;

public final class ServerConnectClickListener implements View.OnClickListener {

    public final ServerListAdapter2 view;

    public final Server server;

    @Override
    public final void onClick(View v) {
        ServerListAdapter2 view = this.view;
        Server server = this.server;
        view.listener.onServerClick(server);
    }

    public ServerConnectClickListener(ServerListAdapter2 view, Server server) {
        this.view = view;
        this.server = server;
    }
}
