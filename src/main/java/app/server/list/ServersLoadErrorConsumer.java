/*
 * On any error, ends the fragment's loading state and then shows its network error; nothing
 * happens without an attached view.
 */
package app.server.list;

import app.base.BasePresenter;

public final class ServersLoadErrorConsumer implements k.a.y.b {
    public final ServerListPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object obj) {
        BasePresenter basePresenter = this.presenter;
        Throwable e = (Throwable) obj;
        if (basePresenter.hasView()) {
            ((ServerListFragment) basePresenter.view).setLoading(false);
            ((ServerListFragment) basePresenter.view).showNetworkError();
        }
    }

    public ServersLoadErrorConsumer(ServerListPresenter presenter) {
        this.presenter = presenter;
    }
}
