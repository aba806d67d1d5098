/*
 * Takes the loaded server list and gives it to one of the fragment's two adapters, chosen by the
 * group-by-country preference, then ends the loading state. Without an attached view nothing
 * happens. With a view but no activity, the list is dropped but loading is still cleared.
 */
package app.server.list;

import android.content.Context;

import app.base.BasePresenter;

import java.util.List;

public final class ServersLoadedConsumer implements k.a.y.b {
    public final ServerListPresenter presenter;

    @Override // k.a.y.b
    public final void accept(Object event) {
        BasePresenter basePresenter = this.presenter;
        List servers = (List) event;
        if (basePresenter.hasView()) {
            ServerListFragment fragment = (ServerListFragment) basePresenter.view;
            if (fragment.getActivity() != null) {
                Context activity = fragment.getActivity();
                new g.d.e.q_2();
                // Group the list by country when the setting is on
                if (activity.getSharedPreferences("preference_setting", 0).getBoolean("key_group_by_coutry", false)) {
                    fragment.countryAdapter.setServers(servers);
                } else {
                    fragment.serverAdapter.setServers(servers);
                }
            }
            ((ServerListFragment) basePresenter.view).setLoading(false);
        }
    }

    public ServersLoadedConsumer(ServerListPresenter presenter) {
        this.presenter = presenter;
    }
}
