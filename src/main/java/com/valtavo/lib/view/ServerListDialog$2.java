package com.valtavo.lib.view;

/**
 * Fills the dialog's list once its adapter is in place.
 */
final class ServerListDialog$2 implements Runnable {
    public final ServerListDialog dialog;

    ServerListDialog$2(ServerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onListRefresh();
    }
}
