/*
 * Supplies the server list, ad settings and FAQ entries from a remote API and a local database,
 * and reacts to request failures by moving the API base URL through stored reserve lists. Server
 * lists come either from a database query tied to the servers table or from an API request whose
 * result is passed to ServerListUpdater. ShouldRefreshCallable and SwitchServerSource choose
 * between these sources. onFetchError reads a failure's code and parsed body, then returns the
 * upstream flow, refreshes settings, clears stored data, rotates to a reserve URL or fails. State
 * shared across calls lives in the static App flags, the replaceable api field, the key_last_url
 * preference and two reserve counters that this class only increments.
 */
package app.repository.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.ReserveUrls;
import com.valtavo.lib.data.pojo.Server;

import f.x.d0;
import f.x.g0;
import f.x.h0;
import f.x.j0;

import com.valtavo.lib.data.local.ServerAllLoader;
import com.valtavo.lib.data.local.VpnDao;
import com.valtavo.lib.injection.NetworkModule;
import com.valtavo.lib.data.api.ApiMainService;
import com.valtavo.lib.data.api.ApiService;
import app.ui.dialog.ErrorDialog;
import app.AppSettings;
import app.PreferencesStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import k.a.z.e.b.i1;
import k.a.z.e.b.n0;
import k.a.z.e.b.x0;
import k.a.z.e.b.z;
import k.a.z.e.e.w;

import p.t0;

import s.a0;
import s.t1;

public class ServerRepository implements ServerCallback {

    private static final String TAG = "RepositoryImpl";
    public ApiMainService reportApi;
    public final Context context;
    /**
     * Replaced by rebuildApi after each URL rotation, so code that reads this field later gets the
     * rebuilt client.
     */
    public ApiService api;
    public final VpnDao database;
    public final PreferencesStore preferences;
    public final AppSettings settings;
    public final t0 baseUrl;
    /**
     * Counts URLs taken from the primary reserve list; isPrimaryReserveLeft compares it with that
     * list's size, and this class never resets it after construction.
     */
    public int reserveIndex;
    /**
     * Plays the same role as reserveIndex for the alternative list read by loadAltReserveUrls.
     */
    public int secondaryReserveIndex;

    public ServerRepository(Context context,
                            ApiService api,
                            VpnDao db,
                            PreferencesStore preferences,
                            t0 baseUrl) {
        this.context = context;
        this.api = api;
        this.database = db;
        this.preferences = preferences;
        this.baseUrl = baseUrl;
        // This AppSettings has its own q_2 instance, and getAdSettings builds yet another
        // AppSettings on each call.
        this.settings = new AppSettings(context, new g.d.e.q_2());
        this.reserveIndex = 0;
        this.secondaryReserveIndex = 0;
    }

    // ── Server list ───────────────────────────────────────────────────────────

    public k.a.e_2<List<Server>> getServers(boolean ps) {
        int bufferSize = k.a.e_2.f;
        // Both helpers receive this repository and are built fresh on every call.
        return new z<List<Server>>(new ShouldRefreshCallable(this))
                .d(new SwitchServerSource(this));
    }

    public final k.a.e_2<List<Server>> queryServers() {
        VpnDao db = database;
        // paid is 0 in basic mode and 1 otherwise, and it feeds both the type filter and the
        // ordering switch.
        int paid = settings.isBasicMode() ? 0 : 1;
        Objects.requireNonNull(db);
        // The four placeholders are bound by index below. Rows of type paid or type 2 match. Each
        // CASE is NULL unless its test holds, so paid 0 sorts by position and paid 1 by
        // position_ss. Example: basic mode binds 0, 2, 0, 0 and returns types 0 and 2 ordered by
        // position.
        d0 query = d0.i(
                "Select * FROM servers WHERE type=? OR type=? ORDER BY\n" +
                        "CASE WHEN ? = 0 THEN position END ASC,\n" +
                        "CASE WHEN ? = 1 THEN position_ss END ASC", 4);
        long p = paid;
        query.V(1, p);
        // The second placeholder is always 2, so type-2 servers appear in both modes.
        query.V(2, 2);
        query.V(3, p);
        query.V(4, p);
        f.x.y dbRef = db.db;
        String[] tables = {"servers"};
        ServerAllLoader loader = new ServerAllLoader(db, query);
        Object queryExecutor = j0.a;
        Executor bgThread = dbRef.b_3;
        k.a.q_2 ioScheduler = k.a.a0.i_2.a;
        k.a.z.g.l_2 queryScheduler = new k.a.z.g.l_2(bgThread, false);
        k.a.z.e.c.a queryMaybe = new k.a.z.e.c.a<>(loader);
        g0 invalidationTracker = new g0(tables, dbRef);
        k.a.a backpressureLoose = k.a.a.LATEST;
        int prefetch = k.a.e_2.f;
        k.a.e_2 flow = new k.a.z.e.b.i_2<>(invalidationTracker, backpressureLoose).j(queryScheduler);
        i1 processor = new i1<>(flow, queryScheduler);
        int prefetchBatchSize = k.a.e_2.f;
        k.a.z.b.h_2.a(prefetchBatchSize, "bufferSize");
        n0 observed = new n0<>(processor, queryScheduler, false, prefetchBatchSize);
        h0 queryMapper = new h0(queryMaybe);
        k.a.z.b.h_2.a(Integer.MAX_VALUE, "maxConcurrency");
        return new k.a.z.e.b.y<>(observed, queryMapper, false, Integer.MAX_VALUE);
    }

    /**
     * resetIfNeeded runs before the request is built, so a connected app starts a reserve request
     * first.
     */
    public final k.a.e_2<List<Server>> fetchServers() {
        resetIfNeeded();
        return fetchServersFromApi();
    }

    /**
     * The value returned by f is dropped, and the CheckResult lint warning about that is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    public void saveServers(List<Server> servers) {
        int bufferSize = k.a.e_2.f;
        // A null list throws NullPointerException with the message 'source is null' before
        // anything is scheduled.
        Objects.requireNonNull(servers, "source is null");
        ServerSignalSaver serverSaver = new ServerSignalSaver(this);
        // Items are handled on i_2.b, and ServerSignalSaver receives them through f.
        new k.a.z.e.b.d0<>(servers)
                .j(k.a.a0.i_2.b)
                .f(serverSaver, k.a.z.b.g_2.c, k.a.z.b.g_2.b, k.a.z.e.b.g0.INSTANCE);
    }

    public final k.a.e_2<List<Server>> fetchServersFromApi() {
        // Both static flags are set to true on every API fetch, before the request is built.
        App.paused = true; App.premium = true;

        // Key example: build code 12 and country de give '12-deservers', with no separator before
        // 'servers'.
        final String signature = App.buildCode + "-" + settings.getCountryCode() + "servers";
        k.a.e_2 flow = api.getServers(signature).k();
        ServerLoadErrorHandler saver = new ServerLoadErrorHandler(this);
        Objects.requireNonNull(flow);
        // ServerLoadErrorHandler is attached through x0, and ServerListUpdater is applied through
        // e.
        return new x0<>(flow, saver, false).e(new ServerListUpdater(this));
    }

    public void saveSubscriptionStatus(int status) {
        // commit writes synchronously on the calling thread, unlike the apply calls elsewhere in
        // this class.
        preferences.prefs.edit().putInt("key_subscription_status_new", status).commit();
    }

    public final void resetIfNeeded() {
        // The request starts only while App.connected is set; the result of
        // reserveCompletable(false) is started with a().
        if (App.connected) reserveCompletable(false).a();
    }

    // ── Ad settings ───────────────────────────────────────────────────────────

    public k.a.r_2<AdSettings> getAdSettings() {
        AppSettings s = new AppSettings(context, new g.d.e.q_2());

        // Return cached settings if still fresh (< 60 seconds)
        if (s.getCachedAdSettings() != null
                && System.currentTimeMillis() - s.getCacheTime() < 60000L) {
            AdSettings freshSettings = s.getCachedAdSettings();
            Objects.requireNonNull(freshSettings, "item is null");
            return new k.a.z.e.e.n_2<>(freshSettings);
        }

        // Reuse cached settings while nativeLoaded is set
        if (s.getCachedAdSettings() != null && App.nativeLoaded) {
            AdSettings freshSettings = s.getCachedAdSettings();
            Objects.requireNonNull(freshSettings, "item is null");
            return new k.a.z.e.e.n_2<>(freshSettings);
        }

        // Example: settings cached 90 seconds ago are returned when App.nativeLoaded is set.
        // Otherwise this request runs, and SettingsLoader is applied through g.
        return api.getAdConfig(App.buildCode + "-settings")
                .g(new SettingsLoader(this));
    }

    /**
     * Unlike getAdSettings, this never consults the cache; NetworkErrorConsumer is attached
     * through e_2 and SettingsFallbackMapper through s_2.
     */
    public k.a.r_2<AdSettings> fetchAdSettings() {
        final String apiKey = App.buildCode + "-settings";
        k.a.r_2 apiCall = api.getAdConfig(apiKey);
        NetworkErrorConsumer errorHandler = new NetworkErrorConsumer(this);
        Objects.requireNonNull(apiCall);
        k.a.z.e.e.e_2 checkedCall = new k.a.z.e.e.e_2<>(apiCall, errorHandler);
        SettingsFallbackMapper fallback = new SettingsFallbackMapper(this);
        return new k.a.z.e.e.s_2<>(checkedCall, fallback, null);
    }

    // ── Error handling ────────────────────────────────────────────────────────

    public final <T> k.a.r_2<T> onFetchError(k.a.r_2<T> upstream, Throwable throwable) {
        // Each path returns either upstream unchanged or the throwable wrapped in h_2. Only a0
        // failures with code 500, or 404 under the condition below, get special handling;
        // everything else uses the generic steps at the end.
        if (throwable instanceof a0) {
            int code = ((a0) throwable).f;

            // For 500, an error results only when neither code range matches and App.connecting is
            // already true. An unreadable body with App.connecting false still returns upstream.
            if (code == 500) {
                ErrorResponse rateLimitError = parseErrorResponse(throwable);

                // 1002-1004: refresh the settings and run the reserve request
                if (!App.connecting && rateLimitError != null
                        && rateLimitError.getError() >= 1002
                        && rateLimitError.getError() <= 1004) {
                    // wasPremium is read before any refresh, and the refresh is repeated when
                    // isPaidUser no longer matches it.
                    boolean wasPremium = settings.isPaidUser();
                    if (!App.notificationsReady) refreshSettings().a();
                    if (wasPremium != settings.isPaidUser()) refreshSettings().a();
                    reserveCompletable(true).a();
                    // With App.connecting set, a repeated 1002–1004 error fails the test above and
                    // ends as an error unless it falls in 1007–1011.
                    App.notificationsReady = true; App.connecting = true;

                    // 1007-1011: clear stored servers and token, then show the error
                } else if (rateLimitError != null
                        && rateLimitError.getError() >= 1007
                        && rateLimitError.getError() <= 1011) {
                    database.deleteAll();
                    settings.setToken("");
                    // The alert is posted to the main looper because dialogs must be shown on the
                    // main thread.
                    new Handler(Looper.getMainLooper()).post(new ErrorResponseAlertRunner(this, rateLimitError));
                    App.notificationsReady = false;
                    NetworkModule.initSecurityDigest(context);

                    // Already retried: propagate the error
                } else if (App.connecting) {
                    k.a.z.b.d errorSource = g.a.b.a.a.x(throwable, "exception is null", throwable);
                    return new k.a.z.e.e.h_2<>(errorSource);
                }

                return upstream;
            }

            // Applies only when cached settings report getGoogle() 1. After refreshSettings, a
            // value of 0 returns upstream with App.connecting set, while a remaining 1 ends in
            // error. Without cached settings, a 404 falls through to the generic steps.
            if (code == 404 && settings.getCachedAdSettings() != null
                    && settings.getCachedAdSettings().getGoogle() == 1) {
                refreshSettings().a();
                if (settings.getCachedAdSettings().getGoogle() == 0) {
                    App.notificationsReady = false;
                    NetworkModule.initSecurityDigest(context);
                    App.connecting = true;
                    return upstream;
                }
                k.a.z.b.d errorSource = g.a.b.a.a.x(throwable, "exception is null", throwable);
                return new k.a.z.e.e.h_2<>(errorSource);
            }
        }

        // Generic steps: the first failure sets App.connecting and returns upstream, and the next
        // one rotates to a reserve URL while one remains. rebuildApi clears App.connecting again,
        // so after each rotation one more failure returns upstream before the next rotation. Once
        // both lists are used up, the error is returned.
        if (!App.connecting) {
            App.connecting = true;
            return upstream;
        }
        if (isReserveLeft()) {
            rebuildApi();
            return upstream;
        }
        k.a.z.b.d errorSource = g.a.b.a.a.x(throwable, "exception is null", throwable);
        return new k.a.z.e.e.h_2<>(errorSource);
    }

    /**
     * Shows an ErrorDialog on App.currentActivity; with no activity, or one that is finishing,
     * nothing is shown because a dialog cannot be attached to it.
     */
    public final void showCodeDialog(int code, AppSettings appSettings) {
        Activity activity = App.currentActivity;
        if (activity == null) return;
        if (activity.isFinishing()) return;
        ErrorDialog errorDialog = new ErrorDialog(activity, appSettings);
        errorDialog.errorCode = code;
        // The report helper gets this repository and the same activity the dialog uses.
        errorDialog.supportReporter = new ActivityPresenterHolder(this, activity);
        errorDialog.show();
    }

    /**
     * Builds a new IntegrityTokenRequester carrying showNotify on each call, and the callers here
     * start it with a().
     */
    public k.a.b reserveCompletable(boolean showNotify) {
        IntegrityTokenRequester ps = new IntegrityTokenRequester(this, showNotify);
        return new k.a.z.e.a.b(ps);
    }

    // ── Reserve URL management ────────────────────────────────────────────────

    public final void rebuildApi() {
        // Rotation runs first so that key_last_url already holds the new URL when getCurrentUrl is
        // read below.
        rotateReserveUrl();
        // Cleared so that the next failure on the new URL returns upstream once before
        // onFetchError rotates again.
        App.connecting = false;
        t1 apiBuilder = new t1();
        apiBuilder.a(getCurrentUrl());
        apiBuilder.c(baseUrl);
        s.b2.a.j_2 httpLogger = s.b2.a.j_2.b();
        apiBuilder.e.add(httpLogger);
        g.d.e.q_2 jsonParser = new g.d.e.q_2();
        s.c2.a.a jsonConverter = new s.c2.a.a(jsonParser);
        apiBuilder.d.add(jsonConverter);
        // Later calls through api use this newly built client.
        api = apiBuilder.b().b(ApiService.class);
    }

    public String getCurrentUrl() {
        return preferences.getLastUrl();
    }

    public void rotateReserveUrl() {
        // The primary list is used while isPrimaryReserveLeft holds, then the alternative list;
        // when neither has URLs left, nothing changes.
        if (isPrimaryReserveLeft()) {
            ReserveUrls currentUrls = loadReserveUrls();
            if (currentUrls != null && currentUrls.getUrls() != null && !currentUrls.getUrls().isEmpty()) {
                int nextIndex = nextReserveIndex(currentUrls);
                final String s = currentUrls.getUrls().get(nextIndex);
                preferences.prefs.edit().putString("key_last_url", s).apply();
                // The counter advances only when a URL was stored, and its growth is what ends the
                // primary list in isPrimaryReserveLeft.
                reserveIndex++;
            }
        } else if (isSecondaryReserveLeft()) {
            ReserveUrls altUrls = loadAltReserveUrls();
            if (altUrls != null && altUrls.getUrls() != null && !altUrls.getUrls().isEmpty()) {
                int nextIndex = nextReserveIndex(altUrls);
                final String s = altUrls.getUrls().get(nextIndex);
                preferences.prefs.edit().putString("key_last_url", s).apply();
                secondaryReserveIndex++;
            }
        }
    }

    /**
     * Example: for [A, B, C], current B gives 2, while current C or an unlisted URL gives 0.
     * Because lastIndexOf is used, a repeated URL continues after its last copy.
     */
    public final int nextReserveIndex(ReserveUrls urls) {
        if (urls.getUrls().contains(getCurrentUrl())
                && urls.getUrls().size() > urls.getUrls().lastIndexOf(getCurrentUrl()) + 1) {
            return urls.getUrls().lastIndexOf(getCurrentUrl()) + 1;
        } else {
            return 0;
        }
    }

    public ReserveUrls loadReserveUrls() {
        // An empty stored value yields an empty list with no default added.
        String json = preferences.prefs.getString("key_reserve_urls", "");
        ReserveUrls reserveUrls = new ReserveUrls();
        if (!json.isEmpty()) {
            reserveUrls = new g.d.e.q_2().b(json, ReserveUrls.class);
            // A parsed list gets the fixed default API URL appended when absent, so it is never
            // empty; a null result or a null list is returned unchanged.
            if (reserveUrls != null && reserveUrls.getUrls() != null && !reserveUrls.getUrls().contains("https://api.vpn-service.example/api/")) {
                reserveUrls.getUrls().add("https://api.vpn-service.example/api/");
            }
        } else {
            reserveUrls.setUrls(new ArrayList<>());
        }
        return reserveUrls;
    }

    public ReserveUrls loadAltReserveUrls() {
        // Follows the same steps as loadReserveUrls, but the JSON comes from the static value
        // r_2.h instead of preferences.
        String json = i.a.a.j.r_2.h;
        ReserveUrls reserveUrls = new ReserveUrls();
        if (!json.isEmpty()) {
            reserveUrls = new g.d.e.q_2().b(json, ReserveUrls.class);
            if (reserveUrls != null && reserveUrls.getUrls() != null && !reserveUrls.getUrls().contains("https://api.vpn-service.example/api/")) {
                reserveUrls.getUrls().add("https://api.vpn-service.example/api/");
            }
        } else {
            reserveUrls.setUrls(new ArrayList<>());
        }

        return reserveUrls;
    }

    public final boolean isPrimaryReserveLeft() {
        ReserveUrls reserveUrls = loadReserveUrls();
        // Example: a three-URL list passes for reserveIndex 0 and 1, so it serves at most two
        // rotations.
        return reserveUrls != null && reserveUrls.getUrls() != null && reserveIndex + 1 < reserveUrls.getUrls().size();
    }

    public final boolean isSecondaryReserveLeft() {
        ReserveUrls altUrls = loadAltReserveUrls();
        return altUrls != null && altUrls.getUrls() != null && secondaryReserveIndex + 1 < altUrls.getUrls().size();
    }

    public final boolean isReserveLeft() {
        // Each helper runs twice, once for the log and once for the result, and each run re-reads
        // and re-parses its JSON.
        Log.w(TAG, "isReserveLeft: " + isPrimaryReserveLeft() + "|" + isSecondaryReserveLeft());
        return isPrimaryReserveLeft() || isSecondaryReserveLeft();
    }

    /**
     * Fetches ad settings through fetchAdSettings on i_2.b, hands them to AdSettingsSaver via m_2,
     * and wraps the result in f_2 with the g_2.e consumer.
     */
    public final k.a.b refreshSettings() {
        k.a.r_2<AdSettings> rawSettings = fetchAdSettings();
        k.a.q_2 settingsScheduler = k.a.a0.i_2.b;
        Objects.requireNonNull(settingsScheduler, "scheduler is null");
        w settingsObservable = new w<>(rawSettings, settingsScheduler);
        AdSettingsSaver settingsSaver = new AdSettingsSaver(this);
        k.a.z.e.e.m_2 savedSettings = new k.a.z.e.e.m_2<>(settingsObservable, settingsSaver);
        k.a.y.d<Object> settingsSink = k.a.z.b.g_2.e;
        return new k.a.z.e.a.f_2(savedSettings, settingsSink);
    }

    // ── Misc helpers ──────────────────────────────────────────────────────────

    public ErrorResponse parseErrorResponse(Throwable throwable) {
        // onFetchError treats a null result as matching neither error range.
        ErrorResponse errorResponse = null;

        // Throws ClassCastException unless the throwable is an a0.
        a0 httpError = (a0) throwable;
        try {
            // Read and parse failures return null.
            errorResponse = new g.d.e.q_2().b(httpError.g.c.j(), ErrorResponse.class);
        } catch (IOException | RuntimeException jsonException) {
            jsonException.printStackTrace();
        }

        return errorResponse;
    }

    public int getSubscriptionStatus() {
        return preferences.getSubscriptionStatus();
    }

    public k.a.r_2<List<FaqQuestion>> getFaq(String country) {
        resetIfNeeded();
        // Path example: build code 12 and country 'DE' give '12/faq/de'. A null country throws
        // NullPointerException before any request is made. ErrorFallbackMapper is applied through
        // g.
        return api.getFaqQuestions(App.buildCode + "/faq/" + country.toLowerCase()).g(new ErrorFallbackMapper(this));
    }
}
