package com.valtavo.lib.view;

/**
 * Fills the dialog's list once its adapter is in place.
 */
final class ListRefreshRunnable implements Runnable {
    public final ServerListDialog dialog;

    ListRefreshRunnable(ServerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onListRefresh();
    }
}
