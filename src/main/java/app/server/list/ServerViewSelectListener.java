/*
 * Handles a server click from ServerListAdapter2. It reports the selection to the fragment's
 * presenter first, then shows the NavigationActivity interstitial unless the status is PRO.
 */
package app.server.list;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

public final class ServerViewSelectListener implements ServerListAdapter2.OnServerClickListener {

    public final ServerListFragment fragment;

    @Override
    public final void onServerClick(Server server) {
        ServerListFragment fragment = this.fragment;
        fragment.presenter.onServerSelected(server);
        // Any exception raised here is printed and swallowed, such as a failed NavigationActivity
        // cast or a null activity. The selection was already reported by then.
        try {
            if (server.getStatus() != Status.PRO) {
                ((NavigationActivity) fragment.getActivity()).showInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ServerViewSelectListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }
}
