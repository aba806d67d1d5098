/*
 * Server list dialog that acts on the user's pick. While App.nativeLoaded is false, the pick goes
 * to the presenter and may be followed by an interstitial ad; otherwise the user is told to
 * disconnect first. The constructor passes the list, the selected server and the display options
 * straight to ServerListDialog.
 */
package app.dashboard;

import android.content.Context;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import java.util.List;

import app.AppPreferences;
import app.ui.ServerListDialog;

public class ServerPickListener extends ServerListDialog {
    public final DashboardFragment fragment;
    public final AppPreferences preferences;

    public ServerPickListener(DashboardFragment dashboardFragment, Context context, List list, long j, boolean z, boolean z2, boolean z3, Server server, AppPreferences prefs) {
        super(context, list, j, z, z2, z3, server);
        this.fragment = dashboardFragment;
        this.preferences = prefs;
    }

    @Override
    public void onServerSelected(Server server) {
        if (!App.nativeLoaded) {
            App.showNativeAds = false;
            this.fragment.presenter.selectServer(server);
            try {
                // The interstitial needs all four checks to pass: slAd is 1, the server is not
                // PRO, isConnectAdDue returns true, and an activity exists. Any exception here,
                // including a failed cast to NavigationActivity, is printed and the selection made
                // above stands.
                if (this.preferences.getAdConfig().getSlAd() == 1 && server.getStatus() != Status.PRO && this.fragment.isConnectAdDue() && this.fragment.getActivity() != null) {
                    ((NavigationActivity) this.fragment.getActivity()).showInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.fragment.getActivity() != null) {
            int i = DashboardFragment.NO_REQUEST;
            this.fragment.showToastText(this.fragment.getActivity(), "Disconnect before select");
        }
    }
}
