/*
 * Loads the server list through the same pipeline that DashboardPresenter.checkServerReload builds
 * for non-premium users: list mode 1 is passed as a flag, results go to ServerListConsumer, and
 * errors go to handleError.
 */
package app.dashboard;

import com.valtavo.lib.data.repo.RepositoryImpl;
import app.util.Schedulers;

import java.util.ArrayList;

public final class ServerListLoader implements Runnable {
    public final DashboardPresenter presenter;

    @Override
    public final void run() {
        k.a.e_2 serverStream = ((RepositoryImpl) presenter.apiService).getServers(presenter.connectionHelper.getListMode() == 1);
        ArrayList fallbackList = new ArrayList<>();
        k.a.z.b.d fallback = new k.a.z.b.d<>(fallbackList);
        presenter.subscription.c(new k.a.z.e.b.z0<>(serverStream, fallback).c(new ArrayList<>()).c(Schedulers.INSTANCE).h(new ServerListConsumer(presenter),
            given0 -> presenter.handleError((Throwable) given0)));
    }

    public ServerListLoader(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
