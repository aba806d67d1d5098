package com.valtavo.lib.feature.serverlist;

import android.view.View;

import com.valtavo.lib.data.pojo.Server;

/**
 * The favourite button of a server in CountryListAdapter (ids 0-3: the row kinds and designs).
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final CountryListAdapter adapter;
    public final Server server;
    public final int position;
    public final int id;

    public FavoriteClickListener(CountryListAdapter adapter, Server server, int position, int id) {
        this.adapter = adapter;
        this.server = server;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFavoriteClick(server);
    }
}
