package com.valtavo.lib.view;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.serverlist.ServerListAdapter;

/**
 * A server picked in the dialog's list closes the dialog; favourites are hidden in it.
 */
final class ServerPickedListener implements ServerListAdapter.OnItemClickListener {
    public final ServerListDialog dialog;

    ServerPickedListener(ServerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onServerClick(Server server) {
        dialog.dismiss();
    }

    @Override
    public void onFavoriteClick(Server server) {
    }
}
