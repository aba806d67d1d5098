package com.valtavo.lib.feature.dashboard;

/**
 * Every server answered the ping (1: the last one answered, 0: the last one failed): the pings are
 * saved, the fastest server is chosen and the ping progress hidden.
 */
public final class PingDoneRunnable implements Runnable {
    public final DashboardPingListener listener;
    public final int id;

    public PingDoneRunnable(DashboardPingListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void run() {
        DashboardPresenterImpl presenter = listener.presenter;
        presenter.repository.updateServers(presenter.servers);
        DashboardPresenterImpl.applyPingResults(presenter, presenter.servers);
        if (presenter.isViewAttached()) {
            presenter.view.setVpnRunning(false);
        }
    }
}
