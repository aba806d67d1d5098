/*
 * Loads the server list for the attached view and decides what happens when a server is tapped.
 * attachView stores the view, subscribes to the repository's server stream with consumers for
 * loading start, success and error, and records whether the user is free or pro. onServerSelected
 * uses that status either to show the upgrade dialog or to make the server current and switch to
 * the dashboard.
 */
package app.server.list;

import android.os.Bundle;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseView;
import app.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;
import com.valtavo.lib.util.SchedulersTransformer;

import java.util.Objects;

import k.a.z.e.b.g0;

import vpn.uae.R;

public class ServerListPresenter extends BasePresenter<ServerListView> {

    public final ServerCallback settings;

    public ServerListPresenter(ServerCallback settings) {
        this.settings = settings;
    }

    public void attachView(BaseView view) {
        this.view = (ServerListView) view;

        // A fresh container is stored in subscription on each attach and holds the load
        // subscription.
        final k.a.w.b disposables = subscription = new k.a.w.b();

        // load the server list; the subscribe hook runs before loading starts
        final k.a.e_2 servers = ((RepositoryImpl) settings).getServers(false).a(SchedulersTransformer.INSTANCE);
        final LoadingStartConsumer onSubscribe = new LoadingStartConsumer(this);
        final k.a.z.b.b onRequest = k.a.z.b.g_2.d;
        final k.a.y.a emptyAction = k.a.z.b.g_2.b;
        disposables.c(new k.a.z.e.b.k_2<>(servers, onSubscribe, onRequest, emptyAction)
                .f(new ServersLoadedConsumer(this), new ServersLoadErrorConsumer(this), emptyAction, g0.INSTANCE));

        // Status 0 means free and any other value counts as pro; it is set after the load
        // subscription is made.
        status = ((RepositoryImpl) settings).getSubscriptionStatus() == 0 ? Status.FREE : Status.PRO;
    }

    public Status status;

    public void onServerSelected(final Server server) {
        if (!hasView()) return;
        // A free user choosing any non-free server gets the upgrade dialog and nothing else
        // changes; pro users can pick any server.
        if (status == Status.FREE && server.getStatus() != Status.FREE) {
            ((NavigationActivity) ((ServerListFragment) view).getActivity()).showProUpgradeDialog(server);
        } else {
            // set selected Server app-wide
            App.selectedServer = server;
            App.vpnActive = true;
            // getting server IP
            final String serverIP = server.getIp();
            // getting activity
            final NavigationActivity activity = (NavigationActivity) ((ServerListFragment) view).getActivity();
            // making sure activity is valid
            Objects.requireNonNull(activity);
            // The dashboard receives the IP under argument_server_ip, and then the toolbar title
            // and menu switch to the connection screen.
            final Bundle bundle = new Bundle();
            bundle.putString("argument_server_ip", serverIP);
            final DashboardFragment fragment = new DashboardFragment();
            fragment.setArguments(bundle);
            activity.replaceFragment(fragment);
            activity.toolbarTitle.setText(R.string.connection_title);
            activity.selectMenuItem(activity.connectionItem);
        }
    }
}
