/*
 * Runs one UI update on the dashboard fragment for a VPN connection state name, choosing a branch
 * for not connected, connected, reconnecting, start or failed; any other name does nothing. The
 * branches read and write shared App flags (nativeLoaded, adsEnabled, selectedServer) and the
 * fragment's pendingFlag. That makes the order of states matter: LEVEL_START arms pendingFlag, and
 * the next LEVEL_CONNECTED consumes it to show its toast once. Much of the connected and failed
 * work sits in try blocks that print and swallow exceptions.
 */
package app.dashboard;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.data.api.ApiService;
import app.data.repository.Repository;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.rx.RxUtils;
import app.util.NetworkUtils;
import g.d.b.c.a;
import g.d.e.q_2;

import java.util.Objects;

import vpn.uae.R;

public final class ConnectionStateRunnable implements Runnable {

    public final DashboardFragment fragment;
    public final String state;

    @Override
    public final void run() {
        long startTime;
        DashboardFragment fragment = this.fragment;
        String state = this.state;
        // A runnable built without a fragment fails here with a NullPointerException before any
        // state is handled.
        Objects.requireNonNull(fragment);
        state.hashCode();
        switch (state) {
            case "LEVEL_NOTCONNECTED":
                // A disconnect clears the connecting state only when the stored VPN setting is
                // enabled. The UI reset and ad re-enable also require App.nativeLoaded, which the
                // LEVEL_CONNECTED branch sets.
                if (fragment.appSettings.isVpnEnabled()) {
                    fragment.setConnectingState(false);
                    if (App.nativeLoaded) {
                        fragment.resetConnectionUi();
                        Objects.requireNonNull(fragment.presenter);
                        App.adsEnabled = true;
                        return;
                    }
                    return;
                }
                return;
            case "LEVEL_CONNECTED":
                new Throwable("CONNECTED");
                fragment.onDashboardReady();
                // The delayed connect runnable is posted on the main looper 1500 ms later only
                // while App.nativeLoaded is still false. Setting the flag right after keeps
                // repeated LEVEL_CONNECTED events from posting it again.
                if (!App.nativeLoaded) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedConnectRunnable(fragment), 1500);
                }
                App.nativeLoaded = true;
                try {
                    fragment.disconnectText.setText(fragment.getActivity().getResources().getString(R.string.disconnect));
                    fragment.setConnectingState(true);
                    // The toast and upgrade dialog need a known server name. pendingFlag, set by
                    // LEVEL_START and cleared here, limits the "connected to" toast to once per
                    // start.
                    if (fragment.serverName != null && !fragment.serverName.isEmpty()) {
                        if (fragment.pendingFlag) {
                            fragment.pendingFlag = false;
                            // API level 25 takes its own toast path; every other level goes
                            // through the fragment's showToastText.
                            if (Build.VERSION.SDK_INT == 25) {
                                o.a.a.a.e_2.a(fragment.context, String.format(fragment.getString(R.string.connected_to), new Object[]{fragment.serverName}), 0).a.show();
                            } else {
                                fragment.showToastText(fragment.getActivity(), String.format(fragment.getString(R.string.connected_to), new Object[]{fragment.serverName}));
                            }
                        }
                        // A failed cast or a missing activity is ignored here, so the IP text
                        // below still updates.
                        try {
                            ((NavigationActivity) fragment.getActivity()).showProUpgradeDialog();
                        } catch (Exception unused) {
                        }
                    }
                    // The IP label follows App.selectedServer; with no selected server the branch
                    // ends without touching it.
                    Server server = App.selectedServer;
                    if (server == null) {
                        return;
                    }
                    fragment.setIpText(server.getIp());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case "LEVEL_RECONNECTING":
                // The presenter's reconnecting flag blocks repeated handling while it stays set;
                // the toast below still shows each time.
                DashboardPresenter dashboardPresenter = fragment.presenter;
                if (!dashboardPresenter.reconnecting) {
                    // During a connection attempt, handleConfig(false, true, null) goes to the
                    // attached view, or the UI is reset when none is attached. Ad settings are
                    // then requested again, with ReconnectSuccessConsumer and
                    // ReconnectErrorConsumer passed for the result.
                    if (dashboardPresenter.connecting) {
                        dashboardPresenter.reconnecting = true;
                        if (dashboardPresenter.hasView()) {
                            ((DashboardFragment) dashboardPresenter.view).handleConfig(false, true, null);
                        } else {
                            App.adsEnabled = true;
                            dashboardPresenter.resetConnectionUi();
                        }
                        dashboardPresenter.statusSubscription.c(((RepositoryImpl) dashboardPresenter.apiService).fetchAdSettings().c(RxUtils.ioToMain).h(new ReconnectSuccessConsumer(dashboardPresenter), new ReconnectErrorConsumer(dashboardPresenter)));
                    }
                    // This is checked independently of the block above, so with both connecting
                    // and disconnecting set both paths run.
                    if (dashboardPresenter.disconnecting) {
                        App.adsEnabled = true;
                        dashboardPresenter.resetConnectionUi();
                        dashboardPresenter.refreshConnection();
                    }
                }
                // The reconnect toast needs only an attached activity, not a new reconnect.
                if (fragment.getActivity() != null) {
                    fragment.showToast(fragment.getActivity(), R.string.connection_vpn_reconnect);
                    return;
                }
                return;
            case "LEVEL_START":
                // Arms the one-time "connected to" toast for the next LEVEL_CONNECTED.
                fragment.pendingFlag = true;
                fragment.setConnectingState(true);
                RepositoryImpl repositoryImpl = (RepositoryImpl) fragment.statusSource;
                int subscriptionStatus = repositoryImpl.getSubscriptionStatus();
                try {
                    // When the first status read is not 1, a timed session is set up. Otherwise
                    // the status is read again and, if it is 1, the service start time is set to
                    // -1.
                    if (subscriptionStatus != 1) {
                        fragment.statusTimeMillis = 0;
                        // Session length: the stored duration when above one hour, else one or three hours
                        long sessionDuration = fragment.appSettings.getSessionDuration();
                        // Example: a stored duration of 7200000 ms is kept. A stored 3600000 or
                        // less gives 3600000, or 10800000 when isUkrainianBuild returns true.
                        long defaultDuration = 3600000L;
                        if (sessionDuration > defaultDuration) {
                            defaultDuration = fragment.appSettings.getSessionDuration();
                        } else if (fragment.isUkrainianBuild()) {
                            defaultDuration = 10800000L;
                        }
                        // The time saved under key_time_save_time (0 when absent) picks the value.
                        // When a.C returns true for it, the plain one- or three-hour default
                        // replaces the computed duration.
                        long savedTime = fragment.appSettings.sharedPrefs.getLong("key_time_save_time", 0);
                        if (a.C(savedTime)) {
                            startTime = fragment.isUkrainianBuild() ? 10800000L : 3600000L;
                        } else {
                            startTime = defaultDuration;
                        }
                        // A RemoteException thrown in this try block is printed by the catch below
                        // and the branch ends.
                        fragment.vpnService.setStartTime(startTime);
                        return;
                    } else if (repositoryImpl.getSubscriptionStatus() == 1) {
                        fragment.vpnService.setStartTime(-1);
                        return;
                    } else {
                        return;
                    }
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                    return;
                }
            case "LEVEL_FAILED":
                try {
                    // Error reporting needs an activity. First the repository's cache is replaced
                    // with an ApiService built from a new client through NetworkUtils; a failure
                    // there is printed and reporting continues.
                    if (fragment.getActivity() != null) {
                        DashboardPresenter dashboardPresenter2 = fragment.presenter;
                        fragment.getActivity();
                        Objects.requireNonNull(dashboardPresenter2);
                        try {
                            NetworkUtils networkUtils = new NetworkUtils();
                            Repository repository = dashboardPresenter2.apiService;
                            ApiService api = networkUtils.createRetrofit(networkUtils.createClient(), new q_2()).b(ApiService.class);
                            ((RepositoryImpl) repository).cache = api;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        // The network country code from TelephonyManager and the saved server's IP
                        // go to the presenter's error report. A null saved server throws into the
                        // outer catch, which prints it.
                        String networkCountryIso = ((TelephonyManager) fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                        Server savedServer = fragment.appSettings.getSavedServer();
                        fragment.presenter.reportConnectionError(savedServer.getIp(), networkCountryIso);
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Whatever happened while reporting, the UI is reset and ads are re-enabled. An
                // error toast shows when an activity is attached, and the connection is refreshed.
                fragment.resetConnectionUi();
                Objects.requireNonNull(fragment.presenter);
                App.adsEnabled = true;
                if (fragment.getActivity() != null) {
                    fragment.showToast(fragment.getActivity(), R.string.connection_vpn_error);
                }
                fragment.presenter.refreshConnection();
                return;
            default:
        }

    }

    /**
     * state should be one of the LEVEL_* names matched in run; a null state makes run throw a
     * NullPointerException.
     */
    public ConnectionStateRunnable(DashboardFragment dashboardFragment, String str) {
        this.fragment = dashboardFragment;
        this.state = str;
    }
}
