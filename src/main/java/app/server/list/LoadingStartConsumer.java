/*
 * Each accepted event puts the presenter's ServerListFragment into its loading state; nothing
 * happens when no view is attached.
 */
package app.server.list;

import app.base.BasePresenter;

public final class LoadingStartConsumer implements k.a.y.b {
    public final ServerListPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object event) {
        BasePresenter basePresenter = this.presenter;
        r.b.c subscription = (r.b.c) event;
        // The attached view must be a ServerListFragment, or the cast throws.
        if (basePresenter.hasView()) {
            ((ServerListFragment) basePresenter.view).setLoading(true);
        }
    }

    public LoadingStartConsumer(ServerListPresenter presenter) {
        this.presenter = presenter;
    }
}
