/*
 * Implements the Repository by choosing, per call, between Firestore (when App.useFirestore is
 * set) and a Retrofit ApiService, and by keeping results in Room DAOs and two SharedPreferences
 * wrappers. Most backend requests go through withRetry, whose failure handler retryOnError may
 * refresh settings or the App Check token, clear stored data, or move to the next reserve URL by
 * saving a new last URL and rebuilding apiService from getBaseUrl. URL state is the two reserve
 * indexes, the manual override flag and the last-URL preference keys. Retry state lives in static
 * App flags such as retryDone and forcedMode, which saveServers clears after a successful load.
 * Several methods wait with blockingAwait or blockingGet on the calling thread.
 */
package com.valtavo.lib.data.repo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.api.ApiMainService;
import com.valtavo.lib.data.api.ApiService;
import com.valtavo.lib.data.api.ConfigResponse;
import com.valtavo.lib.data.firestore.FirestoreDataSource;
import com.valtavo.lib.data.local.HistoryDao;
import com.valtavo.lib.data.local.VpnDao;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.GetProRequest;
import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.ReserveUrls;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.injection.NetworkModule;
import com.valtavo.lib.pem.PemHeader;

import de.blinkt.openvpn.core.BuildConfig;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RepositoryImpl implements Repository {

    public final VpnDao vpnDao;
    public final HistoryDao historyDao;
    public final Preferences preferences;
    public final SettingPreferences settingPreferences;
    public ApiService apiService;
    /**
     * Counts how many times advanceReserveUrl has moved along the stored reserve list;
     * setApiService resets it to zero.
     */
    public int primaryUrlIndex;
    /**
     * The same count for the build-time list from getBuildReserveUrls, which is used only once the
     * stored list has no more URLs.
     */
    public int fallbackUrlIndex;

    /**
     * Created lazily by getFirestoreSource with double-checked locking; volatile so other threads
     * see the finished object. signOut reads it directly and does nothing while it is still null.
     */
    public volatile FirestoreDataSource firestoreSource;

    public final OkHttpClient httpClient;
    public final Context context;

    /**
     * True while a manual URL is in force; it stops saveUrlUnlessManual, advanceReserveUrl and the
     * 30-day check in getBaseUrl from changing the last URL.
     */
    public boolean manualOverride = false;

    /**
     * Set from outside through setApiMainService; sendConnectionError fails while it is null.
     */
    public ApiMainService apiMainService;

    public RepositoryImpl(Context context, ApiService apiService,
                          VpnDao vpnDao, HistoryDao historyDao, Preferences preferences, OkHttpClient httpClient) {
        this.context = context;
        this.apiService = apiService;
        this.vpnDao = vpnDao;
        this.historyDao = historyDao;
        this.preferences = preferences;
        this.httpClient = httpClient;
        settingPreferences = new SettingPreferences(context, new Gson());
        primaryUrlIndex = 0;
        fallbackUrlIndex = 0;
        // A manual URL saved by an earlier run stays in force: requests go there.
        manualOverride = !preferences.getManualUrl().isEmpty();
        if (manualOverride) {
            this.apiService = createApiService();
        }
    }

    /**
     * Joins with commas and no spaces, with none after the last item: [a, b, c] gives "a,b,c", and
     * an empty list gives an empty string.
     */
    public static String joinWithComma(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Keeps a manual choice from being overwritten by URLs that other code reports.
     */
    @Override
    public void saveUrlUnlessManual(String url) {
        if (!manualOverride) {
            saveLastUrl(url);
        }
    }

    /**
     * With Firestore the settings document for App.apiPrefix is read and saved, and errors reach
     * the caller. The HTTP path does not save what it fetches; refreshSettings does that.
     */
    @Override
    public Single<AdSettings> fetchSettings() {
        if (App.useFirestore) {
            String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
            return getFirestoreSource().querySettings(countryCode, false).doOnSuccess(this::saveSettings);
        }
        // An HTTP error renews the header key; any error falls back to the stored settings.
        Single<AdSettings> withErrorHandler = apiService.getSettings(App.apiPrefix.concat("-settings"))
                .doOnError(e -> {
                    if (e instanceof HttpException) NetworkModule.initSecurityKey(context, BuildConfig.firstText);
                });
        return withErrorHandler.onErrorReturn(e -> settingPreferences.getAdSettings());
    }

    @Override
    public void saveSettings(AdSettings config) {
        SettingPreferences settingPreferences = new SettingPreferences(context, new Gson());
        settingPreferences.saveAdSettings(config);
    }

    /**
     * Serves the stored settings without a request when key_last_update is under 60000 ms old or
     * App.useCachedSettings is set; otherwise it fetches through withRetry. Example: an update 30
     * s ago gives the stored copy, while a missing key reads as 0 and forces a fetch.
     */
    @Override
    public Single<AdSettings> getSettings() {
        if (App.useFirestore) {
            String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
            return getFirestoreSource().querySettings(countryCode, false).doOnSuccess(this::saveSettings);
        }
        SettingPreferences settingPreferences = new SettingPreferences(context, new Gson());
        AdSettings settings = settingPreferences.getAdSettings();
        long lastUpdate = settingPreferences.prefs.getLong("key_last_update", 0);
        if (settings != null && (System.currentTimeMillis() - lastUpdate < 60000)) {
            return Single.just(settings);
        } else if (settings != null && App.useCachedSettings) {
            return Single.just(settings);
        } else {
            // Fresh settings are stored, so callers read them from SettingPreferences.
            return withRetry(() -> apiService.getSettings(App.apiPrefix.concat("-settings")))
                    .doOnSuccess(this::saveSettings);
        }
    }

    /**
     * Asks App Check for a token (isTest forces a new one) and stores it as the session key. It
     * completes on failure too, so a request waiting for it never hangs.
     */
    @Override
    public Completable refreshAppCheckToken(boolean isTest) {
        return Completable.create(emitter -> {
            try {
                // Runnable::run as the executor runs the listener on whichever thread completes
                // the token task.
                FirebaseAppCheck.getInstance().getAppCheckToken(isTest).addOnCompleteListener(Runnable::run, task -> {
                    if (task.isSuccessful()) {
                        // commit writes the token synchronously, so it is stored before onComplete
                        // lets waiting requests go on; the time is written with apply.
                        settingPreferences.prefs.edit().putString("key_s", task.getResult().getToken()).commit();
                        settingPreferences.prefs.edit().putLong("key_s_time", System.currentTimeMillis()).apply();
                    }
                    emitter.onComplete();
                });
            } catch (IllegalStateException notInitialized) {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Single<List<HistoryItem>> getHistory() {
        return historyDao.getAll();
    }

    /**
     * Sends the three values as one GetProRequest, retried through withRetry.
     */
    @Override
    public Single<CodeActivationResponse> requestPro(String subscriptionId, String packageName, String token) {
        GetProRequest proRequest = new GetProRequest();
        proRequest.setSubscriptionId(subscriptionId);
        proRequest.setPackageName(packageName);
        proRequest.setToken(token);

        return withRetry(() -> apiService.getPro(proRequest));
    }

    /**
     * Loads from the backend when asked to, when the stored list for the protocol is empty or a
     * day old, or on the first load of a run when the settings ask for a fresh list at start;
     * otherwise serves the stored list.
     */
    @Override
    public Flowable<List<Server>> fetchServers(boolean refresh) {
        // fromCallable puts off the check until subscription, so shouldReloadServers, which blocks
        // on the database, runs on the subscriber's thread and not when fetchServers is called.
        return Flowable.fromCallable(() -> refresh || shouldReloadServers())
                .flatMap(reload -> reload ? loadServers() : getServers().toFlowable());
    }

    /**
     * The load-time key ends with the protocol name, so each protocol ages on its own. Example: a
     * list loaded 25 hours ago gives true from the day test alone, and an empty list always gives
     * true.
     */
    public boolean shouldReloadServers() {
        long lastLoad = preferences.prefs.getLong("key_last_load_time".concat(settingPreferences.getProtocolName()), 0L);
        AdSettings settings = settingPreferences.getAdSettings();
        return getServers().blockingGet().isEmpty() || System.currentTimeMillis() - lastLoad > TimeUnit.DAYS.toMillis(1)
                || (!App.serversRequested && settings != null && settings.getListUpWhenStart() == 1);
    }

    @Override
    public void setApiMainService(ApiMainService apiMainService) {
        this.apiMainService = apiMainService;
    }

    public FirestoreDataSource getFirestoreSource() {
        if (firestoreSource == null) {
            synchronized (this) {
                if (firestoreSource == null) {
                    firestoreSource = new FirestoreDataSource(context);
                }
            }
        }
        return firestoreSource;
    }

    /**
     * Fetches on the io scheduler, saves the result and swallows any error, so a failed fetch does
     * not stop the callers in retryOnError that block on it.
     */
    public Completable refreshSettings() {
        Single<AdSettings> settingsOnIo = fetchSettings().subscribeOn(Schedulers.io());
        Completable completable =
                settingsOnIo.flatMapCompletable(settings -> Completable.fromAction(() -> saveSettings(settings)));
        return completable.onErrorComplete();
    }

    /**
     * The request, and on failure the retry that retryOnError decides. Both are built when they
     * run, so the retry goes to the service that retryOnError may have moved to the next URL.
     */
    public <T> Single<T> withRetry(Callable<Single<T>> request) {
        return Single.defer(request).onErrorResumeNext(error -> retryOnError(Single.defer(request), error));
    }

    /**
     * Decides how a failed request continues: the given single is returned to retry it,
     * switching the API service to the next reserve URL once a retry was already made.
     */
    public Single retryOnError(Single retry, Throwable error) {
        boolean isHttpError = error instanceof HttpException;
        // A 403 is never retried.
        if (isHttpError && ((HttpException) error).code() == 403) {
            return Single.error(error);
        }
        // For a 500 the error body is read as an ErrorResponse; an unreadable body leaves response
        // null, and then only the retryDone check below applies.
        if (isHttpError && ((HttpException) error).code() == 500) {
            ErrorResponse response;
            try {
                response = new Gson()
                        .fromJson(((HttpException) error).response().errorBody().string(), ErrorResponse.class);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                response = null;
            }
            // Codes 1002 to 1004, once per cycle: settings are refreshed unless forced mode is
            // already on, refreshed again if key_fc changed, a new App Check token is forced, and
            // the retry runs in forced mode.
            if (!App.retryDone && response != null && response.getError() >= 1002 && response.getError() <= 1004) {
                boolean fcBefore = settingPreferences.prefs.getBoolean("key_fc", false);
                if (!App.forcedMode) {
                    refreshSettings().blockingAwait();
                }
                if (fcBefore != settingPreferences.prefs.getBoolean("key_fc", false)) {
                    refreshSettings().blockingAwait();
                }
                refreshAppCheckToken(true).blockingAwait();
                App.forcedMode = true;
                App.retryDone = true;
            } else if (response != null && response.getError() >= 1007 && response.getError() <= 1011) {
                vpnDao.deleteAll();
                settingPreferences.saveForceKey("");
                final ErrorResponse shown = response;
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context,
                        "Error #" + shown.getError(), Toast.LENGTH_LONG).show());
                App.forcedMode = false;
                NetworkModule.reset(context);
            } else if (App.retryDone) {
                retry = Single.error(error);
            }
            return retry;
        }
        // A 404 while the stored settings have getGoogle 1 refreshes them; if it turns to 0 the
        // retry runs outside forced mode, otherwise the error is passed on.
        if (isHttpError && ((HttpException) error).code() == 404 && settingPreferences.getAdSettings() != null
                && settingPreferences.getAdSettings().getGoogle() == 1) {
            refreshSettings().blockingAwait();
            if (settingPreferences.getAdSettings().getGoogle() == 0) {
                App.forcedMode = false;
                NetworkModule.reset(context);
                App.retryDone = true;
                return retry;
            }
            return Single.error(error);
        }
        // Other errors first get one plain retry on the same URL.
        if (!App.retryDone) {
            App.retryDone = true;
            return retry;
        }
        hasMorePrimaryUrls();
        hasMoreFallbackUrls();
        // When that retry has failed too, the error is passed on only if both reserve lists are
        // used up; otherwise the next reserve URL is saved and retryDone is cleared so it also
        // gets a plain retry.
        if (!hasMorePrimaryUrls() && !hasMoreFallbackUrls()) {
            return Single.error(error);
        }
        advanceReserveUrl();
        App.retryDone = false;
        // The rebuilt service uses the URL just saved, since createApiService reads getBaseUrl.
        apiService = createApiService();
        return retry;
    }

    /** The API service on the saved base URL (getBaseUrl). */
    public ApiService createApiService() {
        return new Retrofit.Builder().baseUrl(getBaseUrl()).client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /**
     * Moves along the stored list while it has more, then along the build list. The index only
     * counts moves; the URL chosen comes from nextUrlIndex.
     */
    @Override
    public void advanceReserveUrl() {
        // A manual URL is never replaced, so the rebuilt service stays on it.
        if (manualOverride) return;
        if (hasMorePrimaryUrls()) {
            ReserveUrls reserveUrls = getReserveUrls();
            if (reserveUrls != null && reserveUrls.getUrls() != null && !reserveUrls.getUrls().isEmpty()) {
                int currentIndexToSave = nextUrlIndex(reserveUrls);
                String nextUrl = reserveUrls.getUrls().get(currentIndexToSave);
                saveLastUrl(nextUrl);
                primaryUrlIndex++;
            }
        } else if (hasMoreFallbackUrls()) {
            ReserveUrls reserveUrls = getBuildReserveUrls();
            if (reserveUrls != null && reserveUrls.getUrls() != null && !reserveUrls.getUrls().isEmpty()) {
                int currentIndexToSave = nextUrlIndex(reserveUrls);
                String nextUrl = reserveUrls.getUrls().get(currentIndexToSave);
                saveLastUrl(nextUrl);
                fallbackUrlIndex++;
            }
        }
    }

    /**
     * The URL after the last place the current base URL appears in the list, or index 0 when the
     * base URL is absent or last. Example: with [A, B, C], base B gives 2, and base C or D gives
     * 0.
     */
    public int nextUrlIndex(ReserveUrls reserveUrls) {
        int currentIndexToSave = 0;
        if (reserveUrls.getUrls().contains(getBaseUrl()) &&
                reserveUrls.getUrls().size() > reserveUrls.getUrls().lastIndexOf(getBaseUrl()) + 1) {
            currentIndexToSave = reserveUrls.getUrls().lastIndexOf(getBaseUrl()) + 1;
        }
        return currentIndexToSave;
    }

    /**
     * True while one more move fits: with 3 URLs the index may be 0 and 1 before this turns false
     * at 2. The size counts the default URL and any manual URL that getReserveUrls adds.
     */
    public boolean hasMorePrimaryUrls() {
        ReserveUrls reserveUrls = getReserveUrls();
        return reserveUrls != null && reserveUrls.getUrls() != null &&
                primaryUrlIndex + 1 < reserveUrls.getUrls().size();
    }

    public boolean hasMoreFallbackUrls() {
        ReserveUrls fallbackUrls = getBuildReserveUrls();
        return fallbackUrls != null && fallbackUrls.getUrls() != null &&
                fallbackUrlIndex + 1 < fallbackUrls.getUrls().size();
    }

    /**
     * Starts Firestore sign-in early on the io scheduler and ignores its result and every error;
     * without Firestore it does nothing.
     */
    @Override
    public void prefetchSettings() {
        try {
            if (App.useFirestore) {
                FirestoreDataSource source = getFirestoreSource();
                Single single = (source.auth == null
                        ? Single.error(FirestoreDataSource.notInitializedError())
                        : source.ensureSignedIn())
                        .subscribeOn(Schedulers.io());
                single.subscribe(user -> { }, error -> { });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike fetchSettings, this always uses Firestore: it signs in first, passes true to
     * querySettings and saves the result.
     */
    @Override
    public Single<AdSettings> fetchFirestoreSettings() {
        String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
        FirestoreDataSource source = getFirestoreSource();
        if (source.firestore == null) {
            return Single.error(FirestoreDataSource.notInitializedError());
        }
        Single<AdSettings> flatMap = source.ensureSignedIn()
                .flatMap(user -> source.querySettings(countryCode, true));
        Single<AdSettings> mapped = flatMap.doOnSuccess(this::saveSettings);
        // The Firestore fetch is bounded by a 15-second timeout.
        return mapped.timeout(15L, TimeUnit.SECONDS);
    }

    /** The stored servers of the selected protocol (the servers table keeps it as type). */
    @Override
    public Single<List<Server>> getServers() {
        return vpnDao.getServersByType(settingPreferences.getSelectedProtocol());
    }

    /**
     * The flag is set first, so neither advanceReserveUrl nor getBaseUrl can replace the URL saved
     * here.
     */
    @Override
    public void setManualUrl(String url) {
        this.manualOverride = true;
        preferences.prefs.edit().putString("key_reserve_url_manual", url).commit();
        saveLastUrl(url);
        // Requests go to the new address from now on.
        apiService = createApiService();
    }

    /**
     * A service set from outside starts the reserve walk over from the first URL of each list.
     */
    @Override
    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
        primaryUrlIndex = 0;
        fallbackUrlIndex = 0;
    }

    /**
     * Blocks the calling thread for an App Check token when that is enabled. The flags record that
     * servers were requested this run, which turns off the start-up reload in shouldReloadServers.
     */
    public Flowable<List<Server>> loadServers() {
        if (App.appCheckEnabled) {
            refreshAppCheckToken(false).blockingAwait();
        }
        App.serversRequested = true;
        App.serversReloadRequested = true;

        // Protocol values are read now, so the saved list is tagged with the protocol selected
        // when the load started, even if the selection changes before the response.
        SettingPreferences sp = settingPreferences;
        String protocolName = sp.getProtocolName();
        int selectedProtocol = sp.getSelectedProtocol();
        String prefix = sp.getProtocolPrefix();

        Single<List<Server>> serversSingle;
        if (App.useFirestore) {
            String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
            serversSingle = getFirestoreSource().queryServers(countryCode, protocolName, false);
        } else {
            // Example: apiPrefix "x" with prefix "wg_" gives the path "x-wg_servers".
            String url = App.apiPrefix + "-" + prefix + "servers";
            serversSingle = withRetry(() -> apiService.getServers(url));
        }

        Flowable<List<Server>> flowable = serversSingle.toFlowable();
        return flowable.map(servers -> saveServers(servers, selectedProtocol, protocolName));
    }

    /**
     * Replaces the stored list of the protocol with the fetched one, in the fetched order, and
     * notes the load time. A successful load ends the retry cycle.
     */
    public List<Server> saveServers(List<Server> servers, int protocol, String protocolName) {
        // Type and position are set on the fetched objects themselves, so the returned list
        // matches what is stored.
        for (int i = 0; i < servers.size(); i++) {
            servers.get(i).setType(protocol);
            servers.get(i).setPosition(i);
        }
        // Deleting by type first keeps other protocols' servers and drops servers the backend no
        // longer sends.
        vpnDao.deleteByType(protocol);
        vpnDao.insertAll(servers);
        preferences.prefs.edit().putLong("key_last_load_time".concat(protocolName), System.currentTimeMillis()).apply();
        App.retryDone = false;
        return servers;
    }

    /**
     * The HTTP path is a single request, without withRetry.
     */
    @Override
    public Single<CodeActivationResponse> activateCode(String code) {
        if (App.useFirestore) {
            return getFirestoreSource().queryActivation(code, false);
        } else {
            return apiService.activateCode(code);
        }
    }

    /**
     * The FAQ in the given language; when it cannot be had, the first failure falls back to the
     * English FAQ and later ones are passed on.
     */
    @Override
    public Single<List<FaqQuestion>> getFaq(String lang) {
        if (App.useFirestore) {
            FirestoreDataSource ds = getFirestoreSource();
            // On Firestore a failed language query always falls back to English, with no retryDone
            // check.
            return ds.queryFaq(lang, false).onErrorResumeNext(error -> ds.queryFaq("en", false));
        } else {
            if (App.appCheckEnabled) {
                refreshAppCheckToken(false).blockingAwait();
            }
            // The language is lower-cased for the path: "DE" asks for apiPrefix + "/faq/de".
            return apiService.getFaq(App.apiPrefix + "/faq/" + lang.toLowerCase()).onErrorResumeNext(error -> {
                if (App.retryDone) return Single.error(error);
                App.retryDone = true;
                return apiService.getFaq(App.apiPrefix + "/faq/en");
            });
        }
    }

    @Override
    public Single<AdSettings> fetchConfig() {
        return withRetry(() -> apiService.getConfig());
    }

    /**
     * Always fails on Firestore; otherwise apiMainService must be set, and an exception thrown
     * while building the request comes back as an error Single instead of being thrown.
     */
    @Override
    public Single sendConnectionError(String address, String details) {
        if (App.useFirestore) {
            return Single.error(new IllegalStateException("connection_error not used in fallback"));
        }
        try {
            ApiMainService service = apiMainService;
            if (service != null) {
                Single single = service.sendConnectionError(App.apiPrefix.concat("/connection_error"), address, details);
                return single;
            }
        } catch (Exception e) {
            return Single.error(e);
        }
        return Single.error(new Throwable("No API service"));
    }

    /**
     * A null or empty value leaves the stored list as it was.
     */
    @Override
    public void saveReserveUrls(String urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        preferences.prefs.edit().putString("key_reserve_urls", urls).commit();
    }

    /**
     * Parses the stored JSON on each call, appends the default URL when it is absent and puts a
     * manual URL first. Example: stored [A] with manual M gives [M, A, default]; an empty store
     * gives an empty list, or only M.
     */
    @Override
    public ReserveUrls getReserveUrls() {
        final Preferences p = preferences;
        String reserveUrls = p.prefs.getString("key_reserve_urls", "");
        ReserveUrls urls = new ReserveUrls();
        if (!reserveUrls.isEmpty()) {
            urls = new Gson().fromJson(reserveUrls, ReserveUrls.class);
            if (urls != null && urls.getUrls() != null && !urls.getUrls().contains("https://api.reserve-host.example/api/")) {
                urls.getUrls().add("https://api.reserve-host.example/api/");
            }
        } else {
            urls.setUrls(new ArrayList<>());
        }
        if (!p.getManualUrl().isEmpty()) {
            urls.getUrls().add(0, p.getManualUrl());
        }
        return urls;
    }

    /**
     * The same parsing for the list built into the app, without a manual URL.
     */
    @Override
    public ReserveUrls getBuildReserveUrls() {
        String buildReserveList = BuildConfig.eighthText;
        ReserveUrls urls = new ReserveUrls();
        if (!buildReserveList.isEmpty()) {
            urls = new Gson().fromJson(buildReserveList, ReserveUrls.class);
            if (urls != null && urls.getUrls() != null && !urls.getUrls().contains("https://api.reserve-host.example/api/")) {
                urls.getUrls().add("https://api.reserve-host.example/api/");
            }
        } else {
            urls.setUrls(new ArrayList<>());
        }
        return urls;
    }

    /**
     * The time written with the URL restarts the 30-day check in getBaseUrl.
     */
    @Override
    public void saveLastUrl(String lastUrl) {
        long startTime = System.currentTimeMillis();
        final Preferences p = preferences;
        p.prefs.edit().putLong("key_last_url_time", startTime).commit();
        p.prefs.edit().putString("key_last_url", lastUrl).commit();
    }

    @Override
    public void saveEmergencyConfig(String config) {
        preferences.prefs.edit().putString("key_emergency_config", config).commit();
    }

    @Override
    public String getEmergencyConfig() {
        return preferences.prefs.getString("key_emergency_config", "");
    }

    /**
     * Returns the saved API URL; unless a manual URL is set, every 30 days it is checked against
     * the reserve list and replaced by the default URL when no longer listed.
     */
    @Override
    public String getBaseUrl() {
        final Preferences p = preferences;
        final SharedPreferences prefs = p.prefs;
        long lastCheck = prefs.getLong("key_last_url_time", 0);
        Date now = Calendar.getInstance().getTime();
        Date lastDate = new Date(lastCheck);
        // Whole days since key_last_url_time; a missing time reads as 0, so the first call always
        // counts as due.
        long daysDiff = (now.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24);

        if (daysDiff >= 30 && !manualOverride) {
            String url = p.getLastUrl();
            long startTime = System.currentTimeMillis();
            // The check time is renewed first, so the next check is 30 days away whether or not
            // the URL stays.
            prefs.edit().putLong("key_last_url_time", startTime).commit();
            String reserveUrls = prefs.getString("key_reserve_urls", "");

            // This is a text search in the stored JSON string, so an empty store replaces any
            // non-empty saved URL.
            if (!reserveUrls.contains(url)) {
                String fallback = "https://api.reserve-host.example/api/";
                saveLastUrl(fallback);
                return fallback;
            }
        }
        return p.getLastUrl();
    }

    @Override
    public int getSubscriptionStatus() {
        return preferences.getSubscriptionStatus();
    }

    @Override
    public void saveSubscriptionStatus(int status) {
        preferences.prefs.edit().putInt("key_subscription_status_new", status).commit();
    }

    @Override
    public void saveActivation(String activationCode, CodeActivationResponse codeActivationResponse) {
        App.appIdBytes = codeActivationResponse.getAppId().getBytes(StandardCharsets.UTF_8);
        settingPreferences.saveCode(activationCode);
        settingPreferences.saveForceKey(codeActivationResponse.getAppId());
        // Example: 86400 active seconds give an expiry one day from now; the 1000L factor makes
        // the multiplication long, so large values do not overflow int.
        long exDate = System.currentTimeMillis() + (codeActivationResponse.getActiveSeconds() * 1000L);
        settingPreferences.prefs.edit().putLong("key_ex_time", exDate).apply();
        settingPreferences.prefs.edit().putLong("key_last_activation", System.currentTimeMillis()).apply();
        saveSubscriptionStatus(1);
    }

    /**
     * The code is kept for a later try except after an HTTP 500, which clears it; the force key
     * and subscription status are always reset.
     */
    @Override
    public void onActivationFailed(String activationCode, Throwable error) {
        SettingPreferences sp = settingPreferences;
        sp.saveCode(activationCode);
        sp.saveForceKey("");
        saveSubscriptionStatus(0);
        if (error instanceof HttpException && ((HttpException) error).code() == 500) {
            sp.saveCode("");
        }
    }

    /**
     * With Firestore a stored force key (the app id of an activation) must still be active there;
     * any failure counts as not active.
     */
    @Override
    public Single<Boolean> checkForceKey() {
        if (App.useFirestore) {
            String forced = settingPreferences.prefs.getString("key_force_key", "");
            // No stored key counts as valid, as does any call without Firestore.
            if (forced == null || forced.isEmpty()) {
                return Single.just(Boolean.TRUE);
            }
            FirestoreDataSource source = getFirestoreSource();
            Single<CodeActivationResponse> check;
            if (source.firestore == null) {
                check = Single.error(FirestoreDataSource.notInitializedError());
            } else if (TextUtils.isEmpty(forced)) {
                check = Single.error(new IllegalArgumentException("empty appId"));
            } else {
                Single<CodeActivationResponse> flatMap = source.ensureSignedIn()
                        .flatMap(user -> source.queryActivation(forced, true));
                check = flatMap.timeout(15L, TimeUnit.SECONDS);
            }
            // Status 1 means active; a timeout after 15 seconds, like any other error, gives
            // false.
            Single<Boolean> mapped = check.map(response -> response.getStatus() == 1);
            return mapped.onErrorReturnItem(Boolean.FALSE);
        } else {
            return Single.just(Boolean.TRUE);
        }
    }

    /**
     * Type 0 skips the protocol-specific Firestore query.
     */
    @Override
    public Single<String> getServerConfig(String ip) {
        return fetchServerConfig(0, ip);
    }

    @Override
    public Single<String> fetchServerConfig(int type, String ipAddress) {
        if (App.useFirestore && type == 1) {
            SettingPreferences sp = settingPreferences;
            String prefixType = sp.getProtocolPrefix();
            // Any prefix other than ss_ and wg_ gives OVPN.
            String protocolName = "ss_".equals(prefixType) ? "SS" : "wg_".equals(prefixType) ? "WG" : "OVPN";
            return getFirestoreSource().queryServerByProtocol(protocolName, ipAddress, false);
        } else if (App.useFirestore) {
            return getFirestoreSource().queryServer(ipAddress, false);
        } else {
            if (App.appCheckEnabled) {
                refreshAppCheckToken(false).blockingAwait();
            }
            // The address is sent encoded by PemHeader.encode with App.pemKey, and only the config
            // text of the response is returned.
            String beginServer = PemHeader.encode(App.pemKey, ipAddress);
            String url = App.apiPrefix + "-" + settingPreferences.getProtocolPrefix() + "server";
            Single<ConfigResponse> next = withRetry(() -> apiService.getServer(url, beginServer));
            return next.map(ConfigResponse::getConfig);
        }
    }

    @Override
    public void resetActivation() {
        SettingPreferences sp = settingPreferences;
        sp.saveForceKey("");
        sp.saveCode("");
        saveSubscriptionStatus(0);
    }

    /**
     * Only the two preference stores are cleared; the Room tables keep their rows.
     */
    @Override
    public void clearAll() {
        settingPreferences.prefs.edit().clear().apply();
        preferences.prefs.edit().clear().apply();
    }

    @Override
    public Flowable<List<Server>> reloadServers() {
        SettingPreferences sp = settingPreferences;
        String protocolName = sp.getProtocolName();
        // Zeroing the load time marks the protocol's list as stale for shouldReloadServers;
        // loadServers itself runs only on subscription, through the flatMap.
        preferences.prefs.edit().putLong("key_last_load_time".concat(protocolName), 0L).apply();
        Flowable<Boolean> callable =
                Flowable.fromCallable(() -> Boolean.TRUE);
        return callable
                .flatMap(reload -> loadServers());
    }

    @Override
    public void signOut() {
        FirestoreDataSource ds = firestoreSource;
        if (ds != null) {
            // The session is cleared under the source's lock; errors from the FirebaseAuth
            // sign-out are ignored.
            synchronized (ds.lock) {
                ds.session = null;
            }
            FirebaseAuth auth = ds.auth;
            if (auth != null) {
                try {
                    auth.signOut();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Insertion runs on subscription, on the subscriber's thread; the DAO replaces rows that share
     * a time.
     */
    @Override
    public Single<List> saveHistory(List list) {
        return Single.fromCallable(() -> {
            historyDao.insertAll(list);
            return list;
        });
    }

    /**
     * Stores each server's measured signal and ping (the list that a ping of the servers gave).
     */
    @Override
    public void processHistoryItems(List list) {
        // The list must hold Server objects. Updates run on the io scheduler, keyed by IP, and
        // errors are dropped.
        Flowable<Server> source = Flowable.fromIterable((List<Server>) list);
        Flowable<Server> onIo = source.subscribeOn(Schedulers.io());
        onIo.subscribe(
                server -> {
                    vpnDao.updateSignal(server.getSignal(), server.getIp());
                    vpnDao.updatePing(server.getPing(), server.getIp());
                },
                error -> { }
        );
    }
}
