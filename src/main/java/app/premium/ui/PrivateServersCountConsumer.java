/*
 * Consumer for a private-server count. While the presenter has a view, it formats
 * R.string.private_servers with the count and writes it lower-cased into twoServerText.
 * onCreateView capitalizes that text only once, so a count written afterwards leaves it fully
 * lower-case.
 */
package app.premium.ui;

import app.base.BasePresenter;

import vpn.uae.R;

public final class PrivateServersCountConsumer implements k.a.y.b {

    public final ServerListPresenter presenter;

    public PrivateServersCountConsumer(ServerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        BasePresenter presenter = this.presenter;
        Integer serversCount = (Integer) obj;
        if (presenter.hasView()) {
            RemoveAdFragment fragment = (RemoveAdFragment) (ServerListView) presenter.view;
            fragment.twoServerText.setText(String.format(fragment.getString(R.string.private_servers), serversCount).toLowerCase());
        }
    }
}
