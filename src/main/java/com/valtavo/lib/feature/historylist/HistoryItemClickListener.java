package com.valtavo.lib.feature.historylist;

import android.view.View;

import com.valtavo.lib.data.pojo.Server;

/**
 * Hands the server of a tapped history row to the adapter.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryListAdapter adapter;
    public final Server server;

    public HistoryItemClickListener(HistoryListAdapter adapter, Server server) {
        this.adapter = adapter;
        this.server = server;
    }

    @Override
    public void onClick(View v) {
        adapter.onServerClicked(server);
    }
}
