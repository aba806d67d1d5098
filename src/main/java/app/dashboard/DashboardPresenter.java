/*
 * Drives the dashboard screen: it loads server lists, tracks free or pro status, picks and
 * remembers the selected server, pings servers and fetches the connection config for the fragment.
 * attachView creates both subscription containers, so it must run before the other methods, which
 * register their streams in subscription. The chosen server lives both in selectedServer and in
 * the static App fields, and most paths update both before calling showServer. Network failures
 * converge on handleError, which shows an error and resets the connection UI.
 */
package app.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.ads.zzfqq;
import com.valtavo.lib.App;
import com.valtavo.lib.data.api.ConfigResponse;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.AppSettings;
import app.AppStreams;
import app.PreferencesStore;
import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseView;
import app.repository.api.ApiService;
import app.repository.impl.ConfigResponseMapper;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;
import app.util.AnalyticsTracker;
import app.util.FlowableSchedulers;
import app.util.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vpn.uae.R;
import retrofit2.HttpException;

public class DashboardPresenter extends BasePresenter<DashboardView> {

    /**
     * Cast to RepositoryImpl wherever it is used, for servers, config, ad settings and
     * subscription status.
     */
    public final ServerCallback apiService;
    public final AnalyticsTracker serverRepository;
    public final AppSettings preferences;
    /**
     * Supplies the server list mode and the last load times that checkServerReload reads.
     */
    public final PreferencesStore connectionHelper;
    /**
     * Set by updateStatusViews: FREE when the repository's subscription status is 0, PRO
     * otherwise.
     */
    public Status status;
    public List<Server> servers = new ArrayList<>();
    /**
     * selectedServer is the dashboard's current choice; lastServer is the saved server read back
     * in updateSelectedServer.
     */
    public Server selectedServer, lastServer;
    public AdSettings adSettings;
    public boolean adShown, adPending, connecting, disconnecting, connectionActive, reconnecting, startVpnPending;
    /**
     * A non-empty pendingAction makes loadData skip restoring the saved action, flags and server,
     * and only refresh the protocol.
     */
    public String action, pendingAction;
    /**
     * Kept across loadData calls so the status stream is built once and then reused.
     */
    public k.a.w.c statusSubscription;
    public String faqUrl;
    /**
     * Separate from subscription; only observeConfig registers into it.
     */
    public k.a.w.b subscriptions;

    public DashboardPresenter(ServerCallback apiService, AnalyticsTracker serverRepository,
        AppSettings preferences, PreferencesStore connectionHelper) {
        this.apiService = apiService;
        this.serverRepository = serverRepository;
        this.preferences = preferences;
        this.connectionHelper = connectionHelper;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (DashboardView) view;
        this.subscription = new k.a.w.b();
        this.subscriptions = new k.a.w.b();
        if (!preferences.isSsMode()) {
            // Outside ss mode the first load waits 300 ms on a Handler bound to the calling
            // thread's looper; ss mode loads at once.
            new Handler().postDelayed(this::loadData, 300);
        } else {
            loadData();
        }
    }

    public final void loadData() {
        // ConnectedConsumer receives each config item and StreamErrorConsumer receives stream
        // errors.
        subscription.c(AppStreams.configStream.f(k.a.a.LATEST)
            .a(FlowableSchedulers.INSTANCE).f(new ConnectedConsumer(this), StreamErrorConsumer.INSTANCE, k.a.z.b.g_2.b, k.a.z.e.b.g0.INSTANCE));
        if (TextUtils.isEmpty(pendingAction)) {
            action = preferences.prefs.getString("key_action", "");
            startVpnPending =
                preferences.prefs.getBoolean("key_start_vpn", false);
            reconnecting = preferences.isReconnecting();
            connectionActive = preferences.isConnectionActive();
            // A connection marked active while App.nativeLoaded is false makes observeConfig
            // reload ad settings without preload.
            if (connectionActive && !App.nativeLoaded) {
                observeConfig(false);
            }
            // force=true asks to restore the saved server, but updateSelectedServer drops force
            // unless App.firstStart is set.
            updateSelectedServer(true, false);
        } else if (hasView()) {
            ((DashboardFragment) view).setProtocol(preferences.getProtocol());
        }
        updateStatusViews();
        checkServerReload();
        // Only non-PRO users get the status stream, with UptimeConsumer and DisconnectAction
        // attached.
        if (Status.PRO != status) {
            if (statusSubscription == null) {
                statusSubscription = AppStreams.statusStream
                    .f(k.a.a.LATEST)
                    .a(FlowableSchedulers.INSTANCE)
                    .f(new UptimeConsumer(this),
                        StreamErrorConsumer.INSTANCE, new DisconnectAction(this), k.a.z.e.b.g0.INSTANCE);
            } else {
                // An existing statusSubscription goes through subscription.a before being added
                // again below, so repeated loadData calls reuse one subscription.
                subscription.a(statusSubscription);
            }
            subscription.c(statusSubscription);
        }
        // Read again unconditionally, because the pending-action branch above never loads it.
        action = preferences.prefs.getString("key_action", "");
        try {
            // A stored action containing "reconnect" is cleared in memory and in preferences
            // first, so it fires once; the UI resets after 1000 ms and the config fetch starts
            // after 3000 ms.
            if (action.contains("reconnect")) {
                action = "";
                preferences.saveAction("");
                App.reconnecting = true;
                new Handler().postDelayed(this::resetConnectionUi, 1000);
                new Handler().postDelayed(this::fetchConfigAndConnect, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkServerReload() {
        if (!preferences.isSsMode()) {
            long lastLoadTime = connectionHelper.prefs.getLong(
                !preferences.isSsMode() ? "key_last_load_time_ss"
                    : "key_last_load_time", 0);
            long currentTime = new Date().getTime();
            // Example: with no stored time lastLoadTime is 0, so diff is the whole epoch time, far
            // above one day (86,400,000 ms), and the list is shown.
            long diff = currentTime - lastLoadTime;
            // In list mode 1 the list also opens when it has not been opened yet and
            // getListUpWhenStart() is 1; the grouping makes hasView apply to both conditions.
            if (connectionHelper.getListMode() == 1) {
                if ((!App.serverListOpened && preferences.getAdSettings().getListUpWhenStart() == 1
                    || diff > TimeUnit.DAYS.toMillis(1)) && hasView()) {
                    ((DashboardFragment) view).showServerList();
                }
            } else {
                if (diff > TimeUnit.DAYS.toMillis(1) && hasView()) {
                    ((DashboardFragment) view).showServerList();
                }
            }
        }
        // Premium users load servers through ServerListLoader after 3555 ms; others build the same
        // pipeline at once, with results going to ServerListConsumer and failures to handleError.
        if (App.premium) {
            new Handler().postDelayed(new ServerListLoader(this), 3555);
        } else {
            k.a.e_2 serverStream = ((RepositoryImpl) apiService).getServers(connectionHelper.getListMode() == 1);
            ArrayList fallbackList = new ArrayList<>();
            k.a.z.b.d fallback = new k.a.z.b.d<>(fallbackList);
            subscription.c(new k.a.z.e.b.z0<>(serverStream, fallback)
                .c(new ArrayList<>())
                .c(Schedulers.INSTANCE)
                .h(new ServerListConsumer(this), this::handleError));
        }
    }

    public final void updateStatusViews() {
        status = ((RepositoryImpl) apiService).getSubscriptionStatus() == 0 ? Status.FREE : Status.PRO;
        if (hasView() && status != null) {
            DashboardFragment fragment = (DashboardFragment) view;
            boolean isPro = Status.PRO == status;
            // freeStatusView is null-checked, while proStatusView is assumed present.
            ViewGroup freeStatusView = fragment.freeStatusView;
            if (freeStatusView != null) {
                freeStatusView.setVisibility(isPro ? View.INVISIBLE : View.VISIBLE);
            }
            fragment.proStatusView.setVisibility(isPro ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void fetchConfigAndConnect() {
        disconnecting = false;
        connecting = false;
        // Nothing happens without a selected server or while App.nativeLoaded is set.
        if (selectedServer == null || App.nativeLoaded) {
            return;
        }
        // A non-PRO user on a non-FREE server gets the upgrade dialog instead, unless
        // App.adLoading is set; exceptions from the activity cast are swallowed.
        if (status != Status.PRO && selectedServer.getStatus() != Status.FREE && !App.adLoading && hasView()) {
            Fragment fragment = (DashboardFragment) view;
            try {
                ((NavigationActivity) fragment.getActivity()).showProUpgradeDialog(selectedServer);
            } catch (Exception e) {
            }
            return;
        }
        App.reconnecting = false;
        App.adLoading = false;
        RepositoryImpl repository = (RepositoryImpl) apiService;
        String ip = selectedServer.getIp();
        repository.prepareRequest();
        if (repository.appSettings.getModePrefix().isEmpty()) {
            repository.appSettings.getAdSettings().getFip();
        } else {
            repository.appSettings.getAdSettings().getSsFip();
        }
        Context context = App.appContext;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            installerPackageName.startsWith("com.android.vending");
        }
        String encodedIp = zzfqq.a(App.appContext, ip);
        // The request name joins buildCode, a dash, the mode prefix and "server", e.g. build code
        // 42 with an empty prefix gives "42-server"; the IP passes through zzfqq.a, and
        // ConfigResponseMapper gets the same value.
        k.a.r_2 configRequest = repository.configApi.d(App.buildCode + "-" + repository.appSettings.getModePrefix() + "server", encodedIp)
            .g(new ConfigResponseMapper(repository, encodedIp));
        k.a.y.c<ConfigResponse, String> toConfig = ConfigResponse::getConfig;
        // The config string taken from each ConfigResponse goes to ConnectConfigConsumer, with
        // ConnectSubscribeConsumer and ConnectFinallyAction attached and failures sent to
        // handleError.
        subscription.c(new k.a.z.e.e.p_2<>(configRequest, toConfig)
            .c(Schedulers.INSTANCE)
            .e(new ConnectSubscribeConsumer(this))
            .d(new ConnectFinallyAction(this))
            .h(new ConnectConfigConsumer(this), this::handleError));
    }

    public void resetConnectionUi() {
        App.nativeLoaded = false;
        // Reports no config, passing App.reconnecting, and blanks the time-left and IP fields.
        if (hasView()) {
            ((DashboardFragment) view).handleConfig(false, App.reconnecting, null);
            ((DashboardFragment) view).timeLeftView.setText("");
            ((DashboardFragment) view).setIp("");
        }
    }

    public void pingServers(boolean pingAll) {
        // Pinging is refused while App.nativeLoaded is set.
        if (App.nativeLoaded && hasView()) {
            DashboardFragment fragment = (DashboardFragment) view;
            fragment.showToast(fragment.getActivity(), R.string.disconnect_before_ping);
            return;
        }
        preferences.prefs.edit().putInt("key_try_count", 0).apply();
        List<Server> freeServers = new ArrayList<>(), paidServers = new ArrayList<>();
        // Non-PRO users get FREE servers in one list and the rest in another, pinged separately;
        // PRO users ping every server in one list.
        if (status != Status.PRO) {
            for (Server server : servers) {
                if (server.getStatus() == Status.FREE) {
                    freeServers.add(server);
                } else {
                    paidServers.add(server);
                }
            }
        } else {
            freeServers.addAll(servers);
        }
        // When pingAll is set and g.d.b.c.a.g is true for the ping cache, no ping runs and the
        // fastest server is picked from the current values.
        if (pingAll && g.d.b.c.a.g(preferences.getPingCache())) {
            selectFastestServer(freeServers);
        } else {
            subscription.c(serverRepository.ping(freeServers)
                .c(Schedulers.INSTANCE)
                .e(new EnableStateConsumer(this))
                .d(new ProgressAction(this))
                .h(new PingResultConsumer(this), DashboardErrorLogger2.instance));
            // The second list is pinged only when non-empty, and its results go to
            // ServerListConsumer2.
            if (!paidServers.isEmpty()) {
                subscription.c(serverRepository.ping(paidServers)
                    .c(Schedulers.INSTANCE)
                    .e(new DisableStateAction(this))
                    .d(new EnableAdsConsumer(this))
                    .h(new ServerListConsumer2(this), LogErrorConsumer.INSTANCE));
            }
        }
    }

    public final void selectFastestServer(List<Server> servers) {
        Server fastestServer = null;
        // Picks the lowest non-zero ping; zero counts as unmeasured, and ties keep the earlier
        // server. Example: pings 0, 80, 45 select the 45 server, and all zeros leave the result
        // null.
        for (Server server : servers) {
            if (fastestServer == null && server.getPing() != 0
                || fastestServer != null && fastestServer.getPing() > server.getPing()
                && server.getPing() != 0) {
                fastestServer = server;
            }
        }
        String pings = "";
        for (int i = 0; i < servers.size(); i++) {
            pings += servers.get(i).getName() + "   " + servers.get(i).getPing() + "\n";
        }
        // A null result clears both selectedServer and App.selectedServer and skips showServer.
        selectedServer = fastestServer;
        App.vpnActive = true;
        App.selectedServer = selectedServer;
        if (hasView() && selectedServer != null) {
            DashboardFragment fragment = (DashboardFragment) view;
            fragment.showServer(selectedServer);
            fragment.showToast(fragment.getActivity(), R.string.choosed_closest_server);
        }
        // Auto-connects only when both ad flags and startVpnPending are set, then clears the
        // pending flags; showNativeAds is cleared in every case.
        if (App.showInterstitialAds && App.showNativeAds && startVpnPending && hasView()) {
            ((DashboardFragment) view).startConnect(startVpnPending, true);
            startVpnPending = false;
            App.showInterstitialAds = false;
        }
        App.showNativeAds = false;
    }

    public final void chooseDefaultServer() {
        // FREE users get the first FREE server, or null when none exists; others get the first
        // server, so servers must not be empty here.
        if (status == Status.FREE) {
            Server paidServer = null;
            for (Server server : servers) {
                if (server.getStatus() == Status.FREE) {
                    paidServer = server;
                    break;
                }
            }
            selectedServer = paidServer;
        } else {
            selectedServer = servers.get(0);
        }
        if (preferences != null) {
            // Saves the choice only when nothing is saved yet, so an earlier saved server is kept.
            if (preferences.getSelectedServer() == null) {
                preferences.saveSelectedServer(selectedServer);
            }
        }
        if (hasView()) {
            ((DashboardFragment) view).showServer(selectedServer);
        }
    }

    public final void selectStartServer() {
        DashboardFragment fragment;
        try {
            // Chooses the start IP from adSettings by status and mode; findServerByIp also sets
            // and shows selectedServer, and returns null when no server matches.
            App.selectedServer = status == Status.FREE
                ? findServerByIp(preferences.isSsMode() ? adSettings.getStartFreeServer() : adSettings.getSsStartFreeServer())
                : findServerByIp(preferences.isSsMode() ? adSettings.getStartProServer() : adSettings.getSsStartProServer());
            App.vpnActive = true;
            // The connect runnable is scheduled before the view check, so it runs 300 ms later
            // even without a view.
            new Handler().postDelayed(new ConnectToServerRunnable(this), 300);
            if (!hasView()) {
                return;
            }
            fragment = (DashboardFragment) view;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            fragment.showToast(fragment.getActivity(), R.string.selected_minimum_client_server);
        } catch (Exception e) {
        }
    }

    public void showServerList() {
        if (!servers.isEmpty() && hasView()) {
            DashboardFragment fragment = (DashboardFragment) view;
            AppSettings settings = new AppSettings(fragment.getActivity(), new g.d.e.q_2());
            // Passes subscription status 1 as the pro flag, and as the current server the
            // connected one while App.nativeLoaded is set, otherwise App.selectedServer.
            AlertDialog dialog = new ServerListDialog(fragment, fragment.presenter, servers,
                settings.getPingCache(), settings.getFavorites(), settings.getSortOrder(),
                ((RepositoryImpl) fragment.repository).getSubscriptionStatus() == 1,
                App.nativeLoaded ? settings.getConnectedServer() : App.selectedServer, settings);
            dialog.show();
        }
    }

    public void selectServer(Server server) {
        // The server is stored even without a view, and even when the upgrade dialog is shown
        // instead.
        selectedServer = server;
        if (!hasView()) {
            return;
        }
        updateStatusViews();
        // A non-PRO user picking a non-FREE server gets the upgrade dialog, unless
        // App.nativeLoaded is set or the server IP equals App.connectedIp, which must be non-null.
        if (status != Status.PRO && server.getStatus() != Status.FREE && !App.nativeLoaded
            && !App.connectedIp.equals(server.getIp())) {
            Fragment fragment = (DashboardFragment) view;
            try {
                ((NavigationActivity) fragment.getActivity()).showProUpgradeDialog(server);
            } catch (Exception e) {
            }
        } else {
            App.vpnActive = true;
            App.selectedServer = server;
            ((DashboardFragment) view).showServer(server);
        }
    }

    public void reportConnectionError(String connectionString, String message) {
        RepositoryImpl repository = (RepositoryImpl) apiService;
        k.a.r_2 request;
        try {
            ApiService api = repository.api;
            if (api != null) {
                request = api.reportError(App.buildCode + "/connection_error",
                    connectionString, message).g(k.a.r_2::f);
            } else {
                // A missing API, or an exception while building the call, becomes a request built
                // from the error, so one subscription chain serves every path; its errors are only
                // printed.
                Throwable noService = new Throwable("No API service");
                k.a.z.b.d error = new k.a.z.b.d<>(noService);
                request = new k.a.z.e.e.h_2<>(error);
            }
        } catch (Exception e) {
            k.a.z.b.d error = new k.a.z.b.d<>(e);
            request = new k.a.z.e.e.h_2<>(error);
        }
        subscription.c(request
            .c(Schedulers.INSTANCE)
            .h(ReportErrorConsumer.INSTANCE, Throwable::printStackTrace));
    }

    public void changeProtocol(int type, boolean proChange) {
        preferences.setProtocol(type);
        // A pro change drops every stored selection, sets showNativeAds and clears pendingAction
        // so the next loadData restores saved state; the server list reloads in either case.
        if (proChange) {
            App.vpnActive = false;
            App.selectedServer = null;
            App.showNativeAds = true;
            selectedServer = null;
            pendingAction = null;
            updateSelectedServer(false, false);
        }
        checkServerReload();
    }

    /**
     * Returns the first server whose IP equals ip, after making it selectedServer and showing it;
     * with no match it returns null and leaves selectedServer unchanged.
     */
    public final Server findServerByIp(String ip) {
        for (Server server : servers) {
            if (server.getIp().equals(ip)) {
                selectedServer = server;
                if (hasView()) {
                    ((DashboardFragment) view).showServer(selectedServer);
                }
                return selectedServer;
            }
        }
        return null;
    }

    public final void observeConfig(boolean preload) {
        try {
            ((DashboardFragment) view).showServerList();
        } catch (Exception e) {
        }
        // The cast above sits in a try, so a missing view is ignored; ad settings go to
        // ConfigObserver with the preload flag and errors to ErrorHandlerConsumer.
        subscriptions.c(((RepositoryImpl) apiService).getAdSettings().c(Schedulers.INSTANCE)
            .h(new ConfigObserver(this, preload), new ErrorHandlerConsumer(this)));
    }

    public final void pingUnpingedServers(List<Server> servers) {
        // Only servers whose ping is still 0 are pinged; when there are none, nothing is
        // subscribed.
        List<Server> notPinged = new ArrayList<>();
        for (Server server : servers) {
            if (server.getPing() == 0) {
                notPinged.add(server);
            }
        }
        if (notPinged.size() == 0) {
            return;
        }
        subscription.c(serverRepository.ping(notPinged).c(Schedulers.INSTANCE)
            .e(new ServerPingAction(this))
            .d(new PingErrorAction(this))
            .h(new PingRetryConsumer(this), ServerPingSkipper.INSTANCE));
    }

    public final void initServerSelection() {
        AdSettings preferences = this.preferences.getAdSettings();
        if (preferences != null) {
            // Non-FREE users with a non-empty pro IP start on that IP; everyone else starts on the
            // regular local IP, each chosen by mode.
            String ip = status != Status.FREE && !TextUtils.isEmpty(
                this.preferences.isSsMode() ? preferences.getLocalProIp() : preferences.getSsLocalProIp())
                ? this.preferences.isSsMode() ? preferences.getLocalProIp() : preferences.getSsLocalProIp() :
                this.preferences.isSsMode() ? preferences.getLocalIp() : preferences.getSsLocalIp();
            App.selectedServer = this.findServerByIp(ip);
        }
        // fetchConfigAndConnect clears connecting and disconnecting itself; the assignments after
        // it run once it returns and leave disconnecting true.
        fetchConfigAndConnect();
        adPending = false;
        connecting = false;
        disconnecting = true;
    }

    public final void updateSelectedServer(boolean force, boolean forceAd) {
        lastServer = preferences.getSelectedServer();
        // While App.nativeLoaded is set, only the protocol is refreshed.
        if (App.nativeLoaded && hasView()) {
            ((DashboardFragment) view).setProtocol(preferences.getProtocol());
            return;
        }
        // force takes effect only on the first start, and App.firstStart is cleared at the end of
        // a forced call.
        if (!App.firstStart) {
            force = false;
        }
        // forceAd restores the last server and protocol without a hasView check, so it needs an
        // attached DashboardFragment.
        if (forceAd) {
            selectedServer = lastServer;
            preferences.setProtocol(preferences.getLastProtocol());
            ((DashboardFragment) view).showServer(lastServer);
            ((DashboardFragment) view).setProtocol(preferences.getProtocol());
            adShown = false;
            return;
        }
        // A forced restore also needs no active or reconnecting connection; an unforced restore
        // needs the last protocol to equal the current one; otherwise an idle unforced call sets
        // adShown and loads adSettings once.
        if (lastServer != null && force && !connectionActive && !reconnecting &&
            hasView()) {
            selectedServer = lastServer;
            preferences.setProtocol(preferences.getLastProtocol());
            ((DashboardFragment) view).showServer(lastServer);
            adShown = false;
        } else if (lastServer != null && !force &&
            preferences.getLastProtocol() == preferences.getProtocol() && hasView()) {
            selectedServer = lastServer;
            ((DashboardFragment) view).showServer(selectedServer);
            adShown = false;
        } else {
            if (!force && !connectionActive && !reconnecting) {
                adShown = true;
                if (adSettings == null) {
                    adSettings = preferences.getAdSettings();
                }
            }
        }
        if (hasView()) {
            ((DashboardFragment) view).setProtocol(preferences.getProtocol());
        }
        if (force) {
            App.firstStart = false;
        }
    }

    public final void handleError(Throwable th) {
        th.printStackTrace();
        if (hasView()) {
            try {
                // HTTP 404 gets its own message; other HTTP codes, other errors and failures while
                // showing the message all fall back to showNetworkError.
                if ((th instanceof HttpException)) {
                    HttpException exception = (HttpException) th;
                    if (exception.code() == 404) {
                        ((DashboardFragment) view).showNetworkError404();
                    } else
                        ((DashboardFragment) view).showNetworkError();
                } else {
                    ((DashboardFragment) view).showNetworkError();
                }
            } catch (Exception e) {
                ((DashboardFragment) view).showNetworkError();
            }
        }
        resetConnectionUi();
    }
}
