package com.valtavo.lib.feature.serverlist;

import android.view.View;

import com.valtavo.lib.data.pojo.Server;

/**
 * Passes a click on a server row to the adapter's listener with the bound server. Id 2 is a row
 * of ServerListAdapter; ids 0 (single-server row) and 1 (row inside a country) are rows of
 * CountryListAdapter.
 */
public final class ServerClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Server server;
    public final int id;

    public ServerClickListener(ServerListAdapter adapter, Server server, int id) {
        this.adapter = adapter;
        this.server = server;
        this.id = id;
    }

    public ServerClickListener(CountryListAdapter adapter, Server server, int id) {
        this.adapter = adapter;
        this.server = server;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
            case 1:
                ((CountryListAdapter) adapter).listener.onItemClick(server);
                break;
            default:
                ((ServerListAdapter) adapter).listener.onServerClick(server);
                break;
        }
    }
}
