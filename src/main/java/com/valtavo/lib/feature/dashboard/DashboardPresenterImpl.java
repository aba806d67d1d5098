/*
 * Runs the dashboard of a VPN client: it loads ad settings and server lists through the
 * repository, chooses a server by protocol and user status, and requests that server's connection
 * config. replaceView or showInterstitial create disposables2 and start subscribeToStatus. That
 * method reads stored flags, listens to the VPN and user status streams and loads the server list.
 * loadServers then refreshes settings and hands off to connectFromCache, selectStartServer and
 * findServerByIp, and after a delay to connect and connectToServer. The chosen server lives both
 * in currentServer and in static App fields (selectedServer, serverSelected, isConnected,
 * startWithFastest), which these methods read and overwrite. Network work runs on the io scheduler
 * and results arrive on the Android main thread.
 */
package com.valtavo.lib.feature.dashboard;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.VpnStatusProvider;
import com.valtavo.lib.data.api.ApiMainService;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.injection.NetworkModule;
import com.valtavo.lib.pem.PemGenerationException;
import com.valtavo.lib.util.PingHelper;
import com.valtavo.lib.util.Protocol;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Inherits view, disposables, attach, replaceView and isViewAttached from BasePresenter;
 * detachView sets view to null, so most view calls here are guarded by isViewAttached.
 */
public class DashboardPresenterImpl extends BasePresenter<DashboardView> implements DashboardPresenter {

    public final Preferences preferences;
    public final SettingPreferences settings;
    public final Repository repository;

    /**
     * Guards selectNextServer against overlapping requests; it is set before getNextServer is
     * called and cleared in both of its callbacks.
     */
    public boolean connecting;
    /**
     * Set true only by disconnectVpn and cleared at the start of connect; selectNextServer does
     * nothing while it is false.
     */
    public boolean dashboardReady;

    /**
     * Server used by connect and connectToServer; assigned by findServerByIp, applyPingResults,
     * selectServer, applySelectedServer, restoreServer and the next-server callback, and set to
     * null by changeProtocol and by a failed next-server request.
     */
    public Server currentServer;
    /**
     * Read from key_start_vpn in subscribeToStatus; applyPingResults consumes it for auto start
     * and resets it to false.
     */
    public boolean startVpn;
    public boolean pingServer;
    /**
     * Read from key_find_min_clients_server with a default of true; when true and not connected,
     * subscribeToStatus reloads settings.
     */
    public boolean findMinClients;
    /**
     * Cached copy of settings.getAdSettings(), refreshed by checkLicense, the loadServers
     * callbacks and applySelectedServer.
     */
    public AdSettings adSettings;
    /**
     * IP of a server passed to showInterstitial; when non-empty, subscribeToStatus skips restoring
     * the saved server and loadServerList selects this IP. changeProtocol clears it.
     */
    public String serverKey;
    public String action;
    /**
     * FREE when the repository user status is 0, PRO otherwise; null until updateStatus first
     * runs.
     */
    public Status status;
    public boolean pendingConnect;
    /**
     * Reloaded from settings.getSavedServer() on every applySelectedServer call.
     */
    public Server savedServer;

    public String pendingArgument;
    /**
     * Raw list of Server objects, replaced wholesale by loadServerList; connectVpn, findServerByIp
     * and updateFavorites iterate it.
     */
    public List servers = new ArrayList<>();
    /**
     * Kept across subscribeToStatus calls so that a later call re-adds the existing subscription
     * instead of subscribing again; completion of the stream sets it back to null.
     */
    public LambdaSubscriber statusSubscriber;
    public boolean historyPending = false;
    public int pingCount;
    /**
     * Second container, created anew by replaceView and showInterstitial; loadServers,
     * selectNextServer and submit add to it, and detachView disposes it.
     */
    public CompositeDisposable disposables2;

    /**
     * Writes one history entry with the current time and currentServer. The flag is cleared before
     * the save, so a second call does not add a duplicate; both success and failure are ignored.
     */
    @Override
    public final void refreshStatus() {
        if (historyPending && currentServer != null) {
            historyPending = false;
            repository.saveHistory(Collections.singletonList(new HistoryItem(System.currentTimeMillis(), currentServer)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    }, throwable -> {
                    });
        }
    }

    public DashboardPresenterImpl(Preferences preferences, SettingPreferences settings, Repository repository) {
        this.repository = repository;
        this.settings = settings;
        this.preferences = preferences;
    }

    /**
     * Builds a new ApiMainService against the repository's base URL, with Gson conversion and
     * RxJava2 call adapters, and installs it in the repository; the activity argument is not read.
     * Any failure, such as a base URL that Retrofit rejects, is printed and leaves the previous
     * service in place.
     */
    @Override
    public final void bindActivity(FragmentActivity activity) {
        try {
            repository.setApiMainService(new Retrofit.Builder()
                    .baseUrl(repository.getBaseUrl())
                    .client(NetworkModule.createOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build().create(ApiMainService.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables one button per protocol: a protocol counts as configured only when its start pro
     * server, start free server and fip values are all non-null. Without ad settings only the
     * first button is enabled. Example: if only the ss trio is complete, the result is (false,
     * true, false); if no trio is complete, the first button stays on and the result is (true,
     * false, false).
     */
    @Override
    public final void attach(DashboardView view) {
        super.attach(view);

        // This local shadows the field; this.settings is still the SettingPreferences.
        AdSettings settings = this.settings.getAdSettings();
        if (settings == null) {
            if (isViewAttached()) {
                this.view.setButtonsEnabled(true, false, false);
            }
        } else {
            boolean ovpn = false;
            boolean ss = false;
            boolean wg = false;

            if (settings.getStartProServer() != null && settings.getStartFreeServer() != null && settings.getFip() != null) {
                ovpn = true;
            }

            if (settings.getSsStartProServer() != null && settings.getSsStartFreeServer() != null && settings.getSsFip() != null) {
                ss = true;
            }

            if (settings.getWgStartProServer() != null && settings.getWgStartFreeServer() != null && settings.getWgFip() != null) {
                wg = true;
            }

            // OpenVPN stays available unless another protocol is fully configured
            if (!ss && !wg) {
                ovpn = true;
            }

            if (isViewAttached()) {
                this.view.setButtonsEnabled(ovpn, ss, wg);
            }
        }
    }

    @Override
    public final void requestPermission() {
        if (isViewAttached()) {
            view.showConnected();
        }
    }

    /**
     * Chooses between reloading settings and using the cache. If more than 60 s have passed since
     * key_last_update (a missing key reads as 0, so it always counts as stale), settings are
     * reloaded. Otherwise cached ad settings go straight to connectFromCache, and missing ones
     * lead to a reload. Example: an update 45 000 ms ago uses the cache, one 61 000 ms ago
     * reloads. Any exception falls back to loadServers(false).
     */
    @Override
    public final void checkLicense() {
        try {
            if (System.currentTimeMillis() - settings.sharedPreferences.getLong("key_last_update", 0L) > 60000L) {
                loadServers(true);
            } else {
                adSettings = settings.getAdSettings();
                if (adSettings != null) {
                    connectFromCache();
                } else {
                    loadServers(false);
                }
            }
        } catch (Exception e) {
            loadServers(false);
        }
    }

    /**
     * Puts the configured start server into App.selectedServer, marks a server as selected and
     * schedules connect. new Handler() binds to the calling thread's looper, so this must run on a
     * looper thread; the loadServers callbacks call it on the main thread.
     */
    public final void connectFromCache() {
        try {
            App.needsReload = false;
            selectStartServer();
            App.serverSelected = true;
            // The connect runs 300 ms later on the thread that built this Handler, while
            // currentServer is assigned right after posting; connect therefore reads whatever
            // currentServer holds when the delay expires (none found: nothing connects).
            new Handler().postDelayed(() -> {
                connect();
            }, 300L);
            currentServer = App.selectedServer;
            // This call is not guarded by isViewAttached(); a null view throws here and is swallowed by
            // the catch below, so renderServerReady is skipped as well.
            view.showServerPing(currentServer);

            if (isViewAttached()) {
                view.showConnecting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the fastest-server flag and starts no request, unlike loadServers(boolean).
     */
    @Override
    public final void loadServers() {
        App.startWithFastest = true; // iniciar por el servidor  más rápido.
    }

    /**
     * Each call creates a new disposables2 before subscribing, so that loadServers and
     * selectNextServer have a container. If settings are not initialized, subscribeToStatus is
     * posted once after 500 ms and then runs without checking initialization again.
     */
    @Override
    public final void replaceView(DashboardView view) {
        super.replaceView(view);
        disposables2 = new CompositeDisposable();
        if (!settings.isInitialized()) {
            new Handler().postDelayed(this::subscribeToStatus, 500L);
            return;
        }
        subscribeToStatus();
    }

    /**
     * Fetches the server list without the force flag and passes it to applyPingResults on the main
     * thread; errors are only printed.
     */
    @Override
    public final void pingServers() {
        repository.getServers(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(servers -> applyPingResults(this, (List) servers),
                        throwable -> {
                            throwable.printStackTrace();
                        });
    }

    /**
     * Returns a uniformly random server whose status is FREE, or null when there is none. Example:
     * with three servers where the first and third are FREE, nextInt(2) picks index 0 or 1 of the
     * filtered two. A null list throws; findServerByIp calls this only with a non-empty list.
     */
    public static Server pickRandomFreeServer(List<Server> servers) {
        // Filtrar la lista de servidores para incluir solo los con estado FREE
        List<Server> freeServers = new ArrayList<>();
        for (Server server : servers) {
            if (server.getStatus() == Status.FREE) {
                freeServers.add(server);
            }
        }

        // Verificar si la lista de servidores libres está vacía
        if (freeServers.isEmpty()) {
            return null;
        }

        // Seleccionar un servidor aleatoriamente de la lista de servidores libres
        Random random = ThreadLocalRandom.current();
        int randomIndex = random.nextInt(freeServers.size());

        return freeServers.get(randomIndex);
    }

    /**
     * Static, so the presenter is passed in. Picks the server with the lowest non-zero ping; a
     * ping of 0 is skipped as unmeasured, and ties keep the earlier server. Example: pings 0, 120,
     * 80, 80 select the third server. If every ping is 0, currentServer and App.selectedServer
     * become null while App.serverSelected is still set true.
     */
    public static void applyPingResults(DashboardPresenterImpl presenter, List servers) {
        Server fastestServer = null;
        for (Server server : (List<Server>) servers) {
            // The first clause seeds the minimum with the first measured server; the second
            // replaces it only with a strictly lower measured ping.
            if ((fastestServer == null && server.getPing() != 0) || (fastestServer != null && fastestServer.getPing() > server.getPing() && server.getPing() != 0)) {
                fastestServer = server;
            }
        }

        String servidores = "";
        for (int i = 0; i < servers.size(); i++) {
            servidores += ((Server) servers.get(i)).getName();
            servidores += "   ";
            servidores += ((Server) servers.get(i)).getPing();
            servidores += "\n";
        }
        Server countryAutoMajorPing = fastestServer;
        presenter.currentServer = countryAutoMajorPing;

        App.needsReload = false; // ya no necesita volver a cargarlo.
        App.serverSelected = true;
        App.selectedServer = presenter.currentServer;
        if (presenter.isViewAttached() && presenter.currentServer != null) {
            presenter.view.showServerPing(presenter.currentServer);
            presenter.view.closeNavigation();
        }
        // Auto start needs the auto-start flag, an ongoing reload and key_start_vpn. The flags are
        // reset only when a view is attached, so without a view they stay set for a later call.
        if (App.autoStart && App.reloading && presenter.startVpn) {
            if (presenter.isViewAttached()) {
                presenter.view.setConnectionState(presenter.startVpn, true);
                presenter.startVpn = false;
                App.autoStart = false;
            }
        }
        // reloading is cleared whether or not auto start ran.
        App.reloading = false;
    }

    @Override
    public final void connectVpn() {
        try { // Si ya está conectado se desconecta automáticamente.
            if (App.isConnected && isViewAttached()) {
                view.showEmptyState();
                return;
            }
            PingHelper pingHelper = new PingHelper();

            pingCount = 0;
            if (isViewAttached() && isViewAttached()) view.setVpnRunning(true);

            List<String> urlsList = new ArrayList<>();
            // Iterate over the servers and construct URLs
            for (Server server : (List<Server>) servers) {
                String serverIp = server.getIp();
                String url = "http://" + serverIp;
                urlsList.add(url);
            }

            // Check if the urlsList is not empty
            if (!urlsList.isEmpty()) {
                // Create a new Thread to run the ping operation
                Thread pingThread = new Thread(new PingTask(this, pingHelper, urlsList));
                pingThread.start(); // Start the thread
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the local server for the current protocol when currentServer is null or non-local,
     * then connects. dashboardReady is set after connect, which clears it at its start, so the
     * flag ends true and selectNextServer becomes usable.
     */
    @Override
    public final void disconnectVpn() {
        selectServerForProtocol();
        connect();
        dashboardReady = true;
    }

    /**
     * Returns at once while a request is in flight or before disconnectVpn has set dashboardReady.
     * Without a view it also resets to start with the fastest server and runs stopTimer. The
     * result only replaces currentServer and does not connect. A failure clears currentServer and
     * goes to handleConfigError. disposables2 must already exist, having been created by
     * replaceView or showInterstitial.
     */
    @Override
    public final void selectNextServer() {
        if (connecting || !dashboardReady) return;
        connecting = true;
        if (isViewAttached()) {
            view.showMessage(null, false, true);
        } else {
            App.startWithFastest = true;
            stopTimer();
        }
        disposables2.add(repository.getNextServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(server -> {
                    connecting = false;
                    currentServer = (Server) server;
                }, throwable -> {
                    connecting = false;
                    currentServer = null;
                    handleConfigError(throwable);
                }));
    }

    /**
     * App.isConnected is cleared before the view check, so the flag changes even with no view; the
     * showMessage call passes the current startWithFastest value.
     */
    @Override
    public final void stopTimer() {
        App.isConnected = false;
        if (isViewAttached()) {
            view.showMessage(null, false, App.startWithFastest);
            view.showServerListLoading();
            view.showError("");
        }
    }

    /**
     * Emits false on the connection request stream; nothing is stored by this method.
     */
    @Override
    public final void saveSelectedServer() {
        VpnStatusProvider.connectionRequest.onNext(false);
    }

    /**
     * Runs on each replaceView or showInterstitial, either directly or after 500 ms. It mirrors
     * VPN status into App.isConnected, restores the saved server unless a serverKey was given,
     * refreshes the user status and the server list, watches user status while not PRO, and
     * replays a stored reconnect action.
     */
    public final void subscribeToStatus() {
        // VPN status
        disposables.add(VpnStatusProvider.vpnStatus
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connected -> {
                    App.isConnected = connected;
                    if (isViewAttached() && currentServer != null) {
                        view.showServerPing(currentServer);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));

        if (TextUtils.isEmpty(serverKey)) {
            action = settings.sharedPreferences.getString("key_action", "");
            startVpn = settings.sharedPreferences.getBoolean("key_start_vpn", false);
            pingServer = settings.sharedPreferences.getBoolean("key_ping_server", false);
            findMinClients = settings.sharedPreferences.getBoolean("key_find_min_clients_server", true);
            // findMinClients defaults to true, so settings are reloaded here unless a VPN is
            // already connected; disposables2 exists at this point because both callers create it
            // before subscribing.
            if (findMinClients && !App.isConnected) {
                loadServers(false);
            }
            applySelectedServer(true, false);
        } else {
            if (isViewAttached())
                view.showServerCount(settings.getProtocol());
        }
        // updateStatus runs before the PRO check below so that status reflects the repository
        // value.
        updateStatus();
        loadServerList();
        // Non-PRO users watch userStatus so that each change re-reads the status. The first call
        // subscribes; later calls reuse the stored subscriber until completion clears it.
        if (Status.PRO != status) {
            if (statusSubscriber == null) {
                statusSubscriber = (LambdaSubscriber) VpnStatusProvider.userStatus
                        .toFlowable(BackpressureStrategy.LATEST)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userStatus -> updateStatus(),
                                throwable -> {
                                    throwable.printStackTrace();
                                },
                                () -> statusSubscriber = null);
            } else {
                disposables.add(statusSubscriber);
            }
            disposables.add(statusSubscriber);
        }

        // Read again here regardless of serverKey, because the reconnect check applies in both
        // branches above.
        action = settings.sharedPreferences.getString("key_action", "");
        try {
            // Matching is by substring. The flag is cleared before scheduling so it fires once:
            // stopTimer runs after 1 s and connect after 3 s, both on this thread's looper.
            if (action.contains("reconnect")) {
                action = "";
                settings.setAction(""); // quitar flag.
                App.startWithFastest = true; // iniciar por el servidor más rápido.
                new Handler().postDelayed(() -> {
                    stopTimer();
                }, 1000L);
                new Handler().postDelayed(() -> {
                    connect();
                }, 3000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!App.adsShown && settings.getAdSettings() != null && settings.getAdSettings().getProForPro() == 1 && repository.getUserStatus() == 1 && !App.premiumRewarded) {
            new Handler().postDelayed(() -> {
            }, 500L);
        }
    }

    public final Server findServerByIp(String ip) {
        int num = 0;
        if (servers != null) {
            num = servers.size();
        }
        for (Object o : servers) {
            Server server = (Server) o;
            if (server.getIp().equals(ip)) {
                server.getName();
                currentServer = server;
                if (isViewAttached()) {
                    view.showServerPing(server);
                }
                return server;
            }
        }
        if (servers == null || servers.isEmpty()) {
            return null;
        }
        // Fall back to a random free server
        DashboardPresenterImpl presenter = this;
        Server randomFreeServer = pickRandomFreeServer(presenter.servers);
        if (randomFreeServer == null) {
            return null;
        }
        randomFreeServer.getIp();
        randomFreeServer.getName();
        return randomFreeServer;
    }

    /**
     * For protocol ids 0, 1 and 2 it reads that protocol's values from ad settings. When the
     * certificate check passes, it uses the start server for a FREE or PRO status, otherwise the
     * fip value. The found or fallback server goes into App.selectedServer. Other protocol ids and
     * missing ad settings leave App.selectedServer unchanged. A null status counts as PRO, since
     * only Status.FREE picks the free server.
     */
    public final void selectStartServer() {
        App.needsReload = false;
        SettingPreferences settings = this.settings;
        AdSettings adConfig = settings.getAdSettings();
        if (adConfig == null) {
            return;
        }
        int protocol = settings.getProtocol();
        if (protocol == 0) {
            if (PemGenerationException.isSupported(App.certificate)) {
                Server server = findServerByIp(status == Status.FREE ? adConfig.getStartFreeServer() : adConfig.getStartProServer());
                App.selectedServer = server;
            } else {
                Server server = findServerByIp(adConfig.getFip());
                App.selectedServer = server;
            }
        } else if (protocol == 1) {
            if (PemGenerationException.isSupported(App.certificate)) {
                Server server = findServerByIp(status == Status.FREE ? adConfig.getSsStartFreeServer() : adConfig.getSsStartProServer());
                App.selectedServer = server;
            } else {
                Server server = findServerByIp(adConfig.getSsFip());
                App.selectedServer = server;
            }
        } else if (protocol == 2) {
            if (PemGenerationException.isSupported(App.certificate)) {
                Server server = findServerByIp(status == Status.FREE ? adConfig.getWgStartFreeServer() : adConfig.getWgStartProServer());
                App.selectedServer = server;
            } else {
                Server server = findServerByIp(adConfig.getWgFip());
                App.selectedServer = server;
            }
        }
    }

    /**
     * Same mapping as selectStartServer, but with the local IPs, and only when currentServer is
     * null or has local equal to 0. A current local server leaves App.selectedServer as it is.
     */
    public final void selectServerForProtocol() {
        App.needsReload = false;
        SettingPreferences settings = this.settings;
        AdSettings adConfig = settings.getAdSettings();
        if (adConfig == null) {
            return;
        }
        if (currentServer == null || currentServer.getLocal() == 0) {
            int protocol = settings.getProtocol();
            if (protocol == 0) {
                if (PemGenerationException.isSupported(App.certificate)) {
                    Server server = findServerByIp(status == Status.FREE ? adConfig.getLocalIp() : adConfig.getLocalProIp());
                    App.selectedServer = server;
                } else {
                    Server server = findServerByIp(adConfig.getFip());
                    App.selectedServer = server;
                }
            } else if (protocol == 1) {
                if (PemGenerationException.isSupported(App.certificate)) {
                    Server server = findServerByIp(status == Status.FREE ? adConfig.getSsLocalIp() : adConfig.getSsLocalProIp());
                    App.selectedServer = server;
                } else {
                    Server server = findServerByIp(adConfig.getSsFip());
                    App.selectedServer = server;
                }
            } else if (protocol == 2) {
                if (PemGenerationException.isSupported(App.certificate)) {
                    Server server = findServerByIp(status == Status.FREE ? adConfig.getWgLocalIp() : adConfig.getWgLocalProIp());
                    App.selectedServer = server;
                } else {
                    Server server = findServerByIp(adConfig.getWgFip());
                    App.selectedServer = server;
                }
            }
        }
    }

    /**
     * Re-selects the start server only when ad settings exist, so without them it adopts whatever
     * App.selectedServer already holds. The view call is unguarded, so a view must be attached
     * whenever currentServer is non-null.
     */
    public final void restoreServer() {
        if (settings.getAdSettings() != null)
            selectStartServer();
        currentServer = App.selectedServer;
        if (currentServer != null) {
            view.showServerPing(currentServer);
        }
    }

    /**
     * Decides which server to show after start or a protocol change. While connected with a view
     * it only refreshes the server count. pingIfNeeded survives only when App.invited is set.
     * forceFastServer restores the saved server and the last protocol. Otherwise the saved server
     * is shown when invited with no ping or min-clients search, or when the last protocol equals
     * the current one. Failing both, with no search configured, pendingConnect is set.
     */
    public final void applySelectedServer(boolean pingIfNeeded, boolean forceFastServer) {
        savedServer = settings.getSavedServer();
        String deviceId = App.deviceId;
        settings.getProtocol();
        settings.getLastProtocol();
        if (savedServer != null) {
            savedServer.getIp();
        }
        // Progress is shown only for a plain call, with both flags false.
        if (!pingIfNeeded && !forceFastServer && isViewAttached()) {
            view.showProgress();
        }
        if (App.isConnected && isViewAttached()) {
            settings.getProtocol();
            view.showServerCount(settings.getProtocol());
            return;
        }
        // Only an invitation keeps the saved server
        if (!App.invited) {
            pingIfNeeded = false;
        }
        if (forceFastServer && isViewAttached()) {
            currentServer = savedServer;
            settings.getLastProtocol();
            // The last protocol becomes current again so that the saved server matches the
            // protocol shown.
            settings.setProtocol(settings.getLastProtocol());
            if (savedServer != null) {
                view.showServerPing(savedServer);
            }
            view.showServerCount(settings.getProtocol());
            pendingConnect = false;
            settings.getProtocol();
            return;
        }
        if (savedServer != null && pingIfNeeded && !findMinClients && !pingServer && isViewAttached()) {
            currentServer = savedServer;
            settings.getLastProtocol();
            settings.setProtocol(settings.getLastProtocol());
            view.showServerPing(savedServer);
            pendingConnect = false;
        } else if (savedServer != null && !pingIfNeeded && settings.getLastProtocol() == settings.getProtocol() && isViewAttached()) {
            savedServer.getIp();
            currentServer = savedServer;
            view.showServerPing(currentServer);
            pendingConnect = false;
        } else if (!pingIfNeeded && !findMinClients && !pingServer) {
            // Servers are not loaded yet; connect once they are
            pendingConnect = true;
            if (adSettings == null) {
                adSettings = settings.getAdSettings();
            }
        }
        if (isViewAttached()) {
            view.showServerCount(settings.getProtocol());
        }
        // An invitation is consumed here, once it has kept the saved server.
        if (pingIfNeeded) {
            App.invited = false;
        }
        settings.getProtocol();
        if (currentServer != null) {
            currentServer.getIp();
        }
    }

    /**
     * currentServer must be non-null; its callers (connect) check this.
     */
    public final void connectToServer() {
        // Reset before each config request, so a later connect treats the user as not unlocked
        // unless something sets it again.
        App.proUnlocked = false;
        currentServer.getIp();
        currentServer.getDynamic();
        settings.getProtocol();
        // The config is requested by the server's dynamic flag and IP. The view shows loading from
        // subscription until termination; success goes to ConnectionStatusConsumer and failure to
        // handleConfigError.
        disposables.add(repository.getConfig(currentServer.getDynamic(), currentServer.getIp())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (isViewAttached()) {
                        view.setLoading(true);
                    }
                })
                .doAfterTerminate(() -> {
                    if (isViewAttached()) {
                        view.setLoading(false);
                    }
                })
                .subscribe(new ConnectionStatusConsumer(this), this::handleConfigError));
    }

    /**
     * Logs the error, then an HTTP 403 makes the view auto connect, while any other error shows a
     * config error. If that view call throws, progress is hidden instead. stopTimer runs
     * afterwards, even with no view attached, so App.isConnected ends false.
     */
    public final void handleConfigError(Throwable throwable) {
        final String tag = "FirebaseFallback";

        Log.e(tag, "connect: config error \u2014 " + throwable.getMessage(), throwable);
        throwable.printStackTrace();
        if (isViewAttached()) {
            try {
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
                    view.setAutoConnect(Boolean.TRUE);
                } else {
                    view.showConfigError();
                }

                if (throwable instanceof HttpException) {
                    ((HttpException) throwable).code();
                }

            } catch (Exception ex) {
                view.hideProgress();
            }
        }
        stopTimer();
    }

    /**
     * Refreshes ad settings from the repository, then connects from the cache on success, or on
     * failure when older settings are still stored; with neither, progress is hidden. If
     * disposables2 has not been created yet, only progress is shown.
     */
    public final void loadServers(boolean demandFastServer) {
        if (isViewAttached()) {
            view.showProgress();
        }
        if (disposables2 == null) {
            return;
        }
        disposables2.add(repository.loadSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    adSettings = settings.getAdSettings();
                    connectFromCache();
                }, throwable -> {
                    throwable.printStackTrace();
                    adSettings = settings.getAdSettings();
                    if (adSettings != null) {
                        connectFromCache();
                    } else if (isViewAttached()) {
                        view.hideProgress();
                    }
                }));
    }

    /**
     * Any user status other than 0 counts as PRO, so both 1 and 2 give PRO. An exception from the
     * repository leaves status unchanged.
     */
    public final void updateStatus() {
        try {
            status = repository.getUserStatus() == 0 ? Status.FREE : Status.PRO;
            if (isViewAttached() && status != null) {
                view.setStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is shown when this protocol's list is more than a day old; the key is
     * key_last_load_time plus the protocol name. A missing key reads as 0, so delta is the full
     * current time and the first load always qualifies. For list type 1, progress is also shown
     * when the list should update at start. While a server dialog is pending, the method retries
     * every 3.5 s instead of loading.
     */
    public final void loadServerList() {
        int protocol = settings.getProtocol();
        String protocolPrefix = Protocol.fromId(protocol).name;

        // Buscar cuándo se cargó la lista de servidores anteriormente
        long lastServerRefresh = preferences.sharedPreferences.getLong("key_last_load_time".concat(protocolPrefix), 0L);

        // Cuánto tiempo hace desde que se cargó por última vez
        long delta = (new Date().getTime() - lastServerRefresh);

        boolean forcePing = preferences.getServerListType() == 1;
        if (forcePing) {
            // The list-up-when-start setting is read only when ad settings are present.
            if ((!App.listUpdated && settings.getAdSettings() != null && settings.getAdSettings().getListUpWhenStart() == 1 || delta > TimeUnit.DAYS.toMillis(1L) && isViewAttached()) && isViewAttached()) {
                view.showProgress();
            }
        } else if (delta > TimeUnit.DAYS.toMillis(1L) && isViewAttached() && isViewAttached()) {
            view.showProgress();
        }

        if (App.pendingServerDialog) {
            new Handler().postDelayed(this::loadServerList, 3500L);
            return;
        }
        // List type 1 forces a fresh fetch. Errors and an empty source both yield an empty list,
        // and only the first emission is used, so the success path receives exactly one list.
        disposables.add(repository.getServers(preferences.getServerListType() == 1)
                .onErrorReturnItem(new ArrayList<>())
                .first(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(servers -> {
                    // The list is replaced before the lookup, so findServerByIp searches the new
                    // servers.
                    this.servers = (List) servers;
                    // A server picked in the list arrives as serverKey: its IP is chosen once the
                    // servers are loaded.
                    if (!TextUtils.isEmpty(serverKey)) {
                        findServerByIp(serverKey);
                    }
                    if (isViewAttached()) {
                        view.hideDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    /**
     * Like replaceView, but it stores key as serverKey first, so subscribeToStatus skips the saved
     * server and loadServerList selects that IP. It calls super.replaceView directly, so this
     * class's replaceView does not run.
     */
    @Override
    public final void showInterstitial(DashboardFragment fragment, String key) {
        super.replaceView(fragment);
        disposables2 = new CompositeDisposable();
        serverKey = key;
        if (!settings.isInitialized()) {
            new Handler().postDelayed(this::subscribeToStatus, 500L);
            return;
        }
        subscribeToStatus();
    }

    /**
     * With no currentServer it stops. A non-FREE server for a non-PRO user without an unlock goes
     * back to the view for selection, but only when a view is attached; without a view the
     * connection proceeds. Example: status FREE, server PRO, no unlock and a view attached lead to
     * showSelectedServer and a return. In force-key mode with a stored key, the key is checked
     * first and connectToServer runs only on success.
     */
    @Override
    public final void connect() {
        dashboardReady = false;
        if (currentServer == null) {
            stopTimer();
            return;
        }
        if (Status.PRO != status && Status.FREE != currentServer.getStatus() && !App.proUnlocked && isViewAttached()) {
            view.showSelectedServer(currentServer);
            return;
        }
        // Cleared here, so a later stopTimer tells the view not to start with the fastest server.
        App.startWithFastest = false;
        if (App.forceKeyEnabled) {
            if (settings.sharedPreferences.getString("key_force_key", "") != null && !settings.sharedPreferences.getString("key_force_key", "").isEmpty()) {
                if (isViewAttached()) {
                    view.setLoading(true);
                }
                disposables.add(repository.checkForceKey()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> connectToServer(), this::handleConfigError));
                return;
            }
        }
        connectToServer();
    }

    @Override
    public final void setPendingArgument(String pendingArgument) {
        this.pendingArgument = pendingArgument;
    }

    /**
     * Fire and forget: both the result and any error are ignored, and the subscription is tracked
     * in disposables.
     */
    @Override
    public final void send(String type, String message) {
        disposables.add(repository.send(type, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                }));
    }

    /**
     * Does not call the base detachView and leaves disposables untouched; callbacks that arrive
     * later find no view through isViewAttached.
     */
    @Override
    public final void detachView() {
        view = null;
        try {
            if (disposables2 != null) {
                disposables2.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new protocol and clears every selection (App.selectedServer, currentServer,
     * serverKey). It then re-applies the saved server with both flags false while App.reloading is
     * true, and reloads the server list for the new protocol once reloading is reset.
     */
    @Override
    public final void changeProtocol(int protocol) {
        settings.getLastProtocol();
        settings.setProtocol(protocol);
        App.serverSelected = false;
        App.selectedServer = null;
        App.needsReload = false;
        App.reloading = true;
        currentServer = null;
        serverKey = null;
        applySelectedServer(false, false);
        App.reloading = false;
        loadServerList();
    }

    /**
     * Resets every original to non-favorite and builds copies, moving a copy from the other list
     * to the favorites list on its first IP that matches preferences.getFavorites(). With no
     * servers or no view, nothing changes.
     */
    @Override
    public final void updateFavorites() {
        if (!servers.isEmpty() && isViewAttached()) {
            ArrayList favorites = preferences.getFavorites();
            ArrayList favoriteServers = new ArrayList<>();
            ArrayList otherServers = new ArrayList<>();
            for (Server server : (List<Server>) servers) {
                server.setFavorite(false);
                Server copy = new Server(server);
                otherServers.add(copy);
                for (String ip : (ArrayList<String>) favorites) {
                    if (server.getIp().equals(ip)) {
                        copy.setFavorite(true);
                        otherServers.remove(copy);
                        favoriteServers.add(copy);
                        break;
                    }
                }
            }
            view.hideDialog();
        }
    }

    /**
     * Sends the three strings only when none of them is null; flag itself may be null. Success
     * re-reads the user status, and failure passes flag to view.setAutoConnect. disposables2 must
     * exist.
     */
    @Override
    public final void submit(String first, Boolean flag, String second, String third) {
        if (first != null && second != null && third != null) {
            disposables2.add(repository.submit(first, second, third)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> updateStatus(), throwable -> {
                        if (isViewAttached()) {
                            view.setAutoConnect(flag);
                        }
                    }));
        }
    }

    /**
     * currentServer is assigned even with no view attached, but App.selectedServer only when a
     * view is attached.
     */
    @Override
    public final void selectServer(Server server) {
        this.currentServer = server;
        if (!isViewAttached()) {
            return;
        }
        updateStatus();
        // A PRO server needs a PRO status unless it is the one already connected
        if (status != Status.PRO && server.getStatus() != Status.FREE && !App.isConnected && !App.connectedIp.equals(server.getIp())) {
            view.showSelectedServer(server);
            return;
        }
        App.serverSelected = true;
        App.selectedServer = server;
        view.showServerPing(server);
    }

}
