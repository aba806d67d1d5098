/*
 * Handles a server click from ServerListFragment. It reports the selection to the presenter first,
 * then shows the host NavigationActivity's interstitial unless the status is PRO.
 */
package app.server.list;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

public final class ServerAdapterSelectListener implements ServerListAdapter.OnServerClickListener {

    public final ServerListFragment fragment;

    @Override
    public final void onServerClick(Server server) {
        ServerListFragment fragment = this.fragment;
        fragment.presenter.onServerSelected(server);
        // Any exception raised here is printed and swallowed, such as a failed NavigationActivity
        // cast or a null activity. The selection has already been reported by then.
        try {
            if (server.getStatus() != Status.PRO) {
                ((NavigationActivity) fragment.getActivity()).showInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ServerAdapterSelectListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }
}
