package com.valtavo.lib.data.repo;

import ads_mobile_sdk.cu3;
import ads_mobile_sdk.sv3;
import ads_mobile_sdk.tt3;
import ads_mobile_sdk.yu3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.api.ApiMainService;
import com.valtavo.lib.data.api.ApiService;
import com.valtavo.lib.data.firestore.FirestoreDataSource;
import com.valtavo.lib.data.local.HistoryDao;
import com.valtavo.lib.data.local.VpnDao;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.data.pojo.GetProRequest;
import com.valtavo.lib.data.pojo.ReserveUrls;
import com.valtavo.lib.feature.dashboard.AdapterConfig;
import com.valtavo.lib.feature.vpndiagnostics.MainThreadRunnable;
import com.valtavo.lib.injection.NetworkModule;
import com.valtavo.lib.pem.PemHeader;

import de.blinkt.openvpn.core.BuildConfig;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;
import io.reactivex.internal.operators.flowable.FlowableFromCallable;
import io.reactivex.internal.operators.flowable.FlowableFromIterable;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import listeners.CodeActivationClickListener;

import callbacks.CloseAppClickListener;
import callbacks.DispatchRunnable;
import callbacks.ServerListCallable;
import callbacks.SuccessConsumer;

/**
 * Repository backed by Room DAOs, shared preferences, a Retrofit API and, when App.useFirestore is
 * set, a Firestore source.
 */
public class RepositoryImpl implements Repository {

    public final VpnDao vpnDao;
    public final HistoryDao historyDao;
    public final Preferences preferences;
    public final SettingPreferences settingPreferences;
    public ApiService apiService;
    /**
     * Primary and fallback indexes count how many reserve URLs were tried; setApiService resets
     * both to 0.
     */
    public int primaryUrlIndex;
    public int fallbackUrlIndex;

    public volatile FirestoreDataSource firestoreSource;

    public final OkHttpClient httpClient;
    public final Context context;

    /**
     * Once set by setManualUrl, reserve-URL rotation and saveUrlUnlessManual stop overwriting the
     * saved URL.
     */
    public boolean manualOverride = false;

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
    }

    /**
     * Example: ["a","b","c"] gives "a,b,c"; an empty list gives "".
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

    @Override
    public void saveUrlUnlessManual(String url) {
        if (!manualOverride) {
            saveLastUrl(url);
        }
    }

    @Override
    public Single fetchSettings() {
        // With Firestore the settings come from the document named after App.apiPrefix, and the
        // HTTP fallback is not tried.
        if (App.useFirestore) {
            String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
            return new SingleDoOnSuccess<>(getFirestoreSource().querySettings(countryCode, false),
                    new SuccessConsumer(1));
        }
        SingleDoOnError withErrorHandler = new SingleDoOnError<>(
                apiService.getSettings(App.apiPrefix.concat("-settings")), new CloseAppClickListener(this, 8));
        return new SingleOnErrorReturn<>(withErrorHandler, new CloseAppClickListener(this, 0));
    }

    @Override
    public void saveSettings(AdSettings config) {
        SettingPreferences settingPreferences = new SettingPreferences(context, new Gson());
        settingPreferences.saveAdSettings(config);
    }

    @Override
    public Single getSettings() {
        if (App.useFirestore) {
            String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
            return new SingleDoOnSuccess<>(getFirestoreSource().querySettings(countryCode, false),
                    new SuccessConsumer(0));
        }
        SettingPreferences settingPreferences = new SettingPreferences(context, new Gson());
        AdSettings settings = settingPreferences.getAdSettings();
        long lastUpdate = settingPreferences.prefs.getLong("key_last_update", 0);
        // Cached settings under one minute old are served without a request; 60000 ms is one
        // minute.
        if (settings != null && (System.currentTimeMillis() - lastUpdate < 60000)) {
            return Single.f(settings);
        } else if (settings != null && App.useCachedSettings) {
            return Single.f(settings);
        } else {
            return new SingleResumeNext<>(apiService.getSettings(App.apiPrefix.concat("-settings")),
                    new CloseAppClickListener(this, 7));
        }
    }

    @Override
    public CompletableCreate refreshAppCheckToken(boolean isTest) {
        com.google.firebase.appcheck.internal.a_2 onSubscribe =
                new com.google.firebase.appcheck.internal.a_2(this, isTest);
        return new CompletableCreate(onSubscribe);
    }

    @Override
    public Single getHistory() {
        return historyDao.getAll();
    }

    @Override
    public SingleResumeNext requestPro(String subscriptionId, String packageName, String token) {
        GetProRequest proRequest = new GetProRequest();
        proRequest.setSubscriptionId(subscriptionId);
        proRequest.setPackageName(packageName);
        proRequest.setToken(token);

        return new SingleResumeNext<>(apiService.getPro(proRequest), new sv3(17, this, proRequest));
    }

    @Override
    public Flowable fetchServers(boolean refresh) {
        return new FlowableFromCallable<>(new ServerListCallable(this, refresh))
                .b(new CloseAppClickListener(this, 6));
    }

    @Override
    public void setApiMainService(ApiMainService apiMainService) {
        this.apiMainService = apiMainService;
    }

    /**
     * Double-checked lazy creation; the volatile field makes the instance built inside the lock
     * visible to other threads.
     */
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

    public CompletableOnErrorComplete refreshSettings() {
        SingleSubscribeOn settingsOnIo = fetchSettings().h(Schedulers.c);
        SingleFlatMapCompletable completable =
                new SingleFlatMapCompletable<>(settingsOnIo, new CloseAppClickListener(this, 3));
        // Errors are turned into completion, so a failed refresh never fails the caller.
        return new CompletableOnErrorComplete(completable);
    }

    /**
     * Decides how a failed request continues: the given single is returned to retry it,
     * switching the API service to the next reserve URL once a retry was already made.
     */
    public Single retryOnError(Single retry, Throwable error) {
        boolean isHttpError = error instanceof HttpException;
        // 403 is passed on unchanged and never retried.
        if (isHttpError && ((HttpException) error).code() == 403) {
            return Single.e(error);
        }
        if (isHttpError && ((HttpException) error).code() == 500) {
            ErrorResponse response;
            try {
                response = (ErrorResponse) new Gson()
                        .b(ErrorResponse.class, ((HttpException) error).response().errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
                response = null;
            }
            // Error codes 1002 to 1004 give one retry per cycle: settings are refreshed, the
            // app-check token is renewed, then forced mode and App.retryDone are set.
            if (!App.retryDone && response != null && response.getError() >= 1002 && response.getError() <= 1004) {
                boolean fcBefore = settingPreferences.prefs.getBoolean("key_fc", false);
                if (!App.forcedMode) {
                    refreshSettings().d();
                }
                // A second refresh runs if the first one changed the "key_fc" flag.
                if (fcBefore != settingPreferences.prefs.getBoolean("key_fc", false)) {
                    refreshSettings().d();
                }
                refreshAppCheckToken(true).d();
                App.forcedMode = true;
                App.retryDone = true;
            } else if (response != null && response.getError() >= 1007 && response.getError() <= 1011) {
                vpnDao.deleteAll();
                settingPreferences.saveForceKey("");
                new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(5, this, response));
                App.forcedMode = false;
                NetworkModule.reset(context);
            } else if (App.retryDone) {
                retry = Single.e(error);
            }
            // The 500 branch never moves to another reserve URL.
            return retry;
        }
        // 404 while getGoogle() is 1 refreshes settings; the request is retried only if the
        // refreshed value reads 0.
        if (isHttpError && ((HttpException) error).code() == 404 && settingPreferences.getAdSettings().getGoogle() == 1) {
            refreshSettings().d();
            if (settingPreferences.getAdSettings().getGoogle() == 0) {
                App.forcedMode = false;
                NetworkModule.reset(context);
                App.retryDone = true;
                return retry;
            }
            return Single.e(error);
        }
        // The first failure of any other kind retries the same URL once before the URL is changed.
        if (!App.retryDone) {
            App.retryDone = true;
            return retry;
        }
        hasMorePrimaryUrls();
        hasMoreFallbackUrls();
        // With both reserve lists used up, the error is passed on.
        if (!hasMorePrimaryUrls() && !hasMoreFallbackUrls()) {
            return Single.e(error);
        }
        advanceReserveUrl();
        // Clearing retryDone gives the new URL its own single retry.
        App.retryDone = false;
        // The service is rebuilt on the URL just saved by advanceReserveUrl, since getBaseUrl
        // reads it back.
        apiService = new Retrofit.Builder().baseUrl(getBaseUrl()).client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        return retry;
    }

    @Override
    public void advanceReserveUrl() {
        if (manualOverride) return;
        // The primary (saved) list is used up before the list built into the app.
        if (hasMorePrimaryUrls()) {
            ReserveUrls reserveUrls = getReserveUrls();
            if (reserveUrls != null && reserveUrls.getUrls() != null && !reserveUrls.getUrls().isEmpty()) {
                int currentIndexToSave = nextUrlIndex(reserveUrls);
                String nextUrl = (String) reserveUrls.getUrls().get(currentIndexToSave);
                saveLastUrl(nextUrl);
                primaryUrlIndex++;
            }
        } else if (hasMoreFallbackUrls()) {
            ReserveUrls reserveUrls = getBuildReserveUrls();
            if (reserveUrls != null && reserveUrls.getUrls() != null && !reserveUrls.getUrls().isEmpty()) {
                int currentIndexToSave = nextUrlIndex(reserveUrls);
                String nextUrl = (String) reserveUrls.getUrls().get(currentIndexToSave);
                saveLastUrl(nextUrl);
                fallbackUrlIndex++;
            }
        }
    }

    /**
     * Returns the entry after the current base URL, or 0 when the URL is absent or last. Example:
     * ["a","b","c"] with base "b" gives 2; with base "c" it gives 0.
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
     * True while at least one more entry lies past primaryUrlIndex. Example: with 3 URLs it holds
     * for indexes 0 and 1.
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

    @Override
    public void prefetchSettings() {
        try {
            if (App.useFirestore) {
                FirestoreDataSource source = getFirestoreSource();
                Single single = (source.auth == null
                        ? Single.e(FirestoreDataSource.notInitializedError())
                        : source.ensureSignedIn())
                        .h(Schedulers.c);
                // Sign-in runs in the background here only to warm up the session; its result is
                // dropped.
                single.b(new ConsumerSingleObserver<>(new AdapterConfig(25), new AdapterConfig(28)));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public Single fetchFirestoreSettings() {
        String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
        FirestoreDataSource source = getFirestoreSource();
        if (source.firestore == null) {
            return Single.e(FirestoreDataSource.notInitializedError());
        }
        SingleFlatMap flatMap = new SingleFlatMap<>(source.ensureSignedIn(),
                new CodeActivationClickListener(source, countryCode, 5));
        Single mapped = new SingleMap<>(flatMap, new AdapterConfig(21));
        // The Firestore fetch is bounded by a 15-unit timeout.
        return mapped.i(15L);
    }

    @Override
    public Single getServers() {
        String protocolName = settingPreferences.getProtocolName();
        return vpnDao.getByProtocol(protocolName);
    }

    @Override
    public void setManualUrl(String url) {
        this.manualOverride = true;
        // commit() writes synchronously, so the manual URL is stored before saveLastUrl runs.
        preferences.prefs.edit().putString("key_reserve_url_manual", url).commit();
        saveLastUrl(url);
    }

    @Override
    public void setApiService(ApiService apiService) {
        this.apiService = apiService;
        primaryUrlIndex = 0;
        fallbackUrlIndex = 0;
    }

    public FlowableMap loadServers() {
        if (App.appCheckEnabled) {
            refreshAppCheckToken(false).d();
        }
        App.serversRequested = true;
        App.serversReloadRequested = true;

        SettingPreferences sp = settingPreferences;
        String protocolName = sp.getProtocolName();
        int selectedProtocol = sp.getSelectedProtocol();
        String prefix = sp.getProtocolPrefix();

        Single serversSingle;
        if (App.useFirestore) {
            String countryCode = FirestoreDataSource.toDocumentId(App.apiPrefix);
            serversSingle = getFirestoreSource().queryServers(countryCode, protocolName, false);
        } else {
            // The path is built as apiPrefix + "-" + protocol prefix + "servers".
            String url = tt3.q(new StringBuilder(), App.apiPrefix, "-", prefix, "servers");
            serversSingle = new SingleResumeNext<>(apiService.getServers(url),
                    new DispatchRunnable(1, this, prefix));
        }

        // The single is turned into a Flowable so results can be mapped with the selected
        // protocol.
        Flowable flowable = serversSingle.j();
        return new FlowableMap<>(flowable,
                new com.google.android.datatransport.runtime.scheduling.jobscheduling.b(selectedProtocol, this, protocolName));
    }

    @Override
    public Single activateCode(String code) {
        if (App.useFirestore) {
            return getFirestoreSource().queryActivation(code, false);
        } else {
            return apiService.activateCode(code);
        }
    }

    @Override
    public SingleResumeNext getFaq(String lang) {
        if (App.useFirestore) {
            FirestoreDataSource ds = getFirestoreSource();
            return new SingleResumeNext<>(ds.queryFaq(lang, false),
                    new CodeActivationClickListener(ds, lang, 4));
        } else {
            if (App.appCheckEnabled) {
                refreshAppCheckToken(false).d();
            }
            return new SingleResumeNext<>(apiService.getFaq(App.apiPrefix + "/faq/" + lang.toLowerCase()),
                    new CloseAppClickListener(this, 5));
        }
    }

    @Override
    public SingleResumeNext fetchConfig() {
        return new SingleResumeNext<>(apiService.getConfig(), new CloseAppClickListener(this, 4));
    }

    @Override
    public Single sendConnectionError(String address, String details) {
        if (App.useFirestore) {
            // Connection errors are reported only over HTTP; with Firestore the call always fails.
            return Single.e(new IllegalStateException("connection_error not used in fallback"));
        }
        try {
            ApiMainService service = apiMainService;
            if (service != null) {
                Single single = service.sendConnectionError(App.apiPrefix.concat("/connection_error"), address, details);
                return new SingleResumeNext<>(single, new AdapterConfig(29));
            }
        } catch (Exception e) {
            return Single.e(e);
        }
        // With no main API service set, the result is an error.
        return Single.e(new Throwable("No API service"));
    }

    @Override
    public void saveReserveUrls(String urls) {
        // Null or empty input leaves the stored list unchanged.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        preferences.prefs.edit().putString("key_reserve_urls", urls).commit();
    }

    @Override
    public ReserveUrls getReserveUrls() {
        final Preferences p = preferences;
        String reserveUrls = p.prefs.getString("key_reserve_urls", "");
        ReserveUrls urls = new ReserveUrls();
        if (!reserveUrls.isEmpty()) {
            urls = (ReserveUrls) new Gson().b(ReserveUrls.class, reserveUrls);
            // The default reserve URL is always appended when missing, so a parsed list never
            // lacks it.
            if (urls != null && urls.getUrls() != null && !urls.getUrls().contains("https://api.reserve-host.example/api/")) {
                urls.getUrls().add("https://api.reserve-host.example/api/");
            }
        } else {
            urls.setUrls(new ArrayList<>());
        }
        // A manual URL goes to index 0, ahead of every reserve entry.
        if (!p.getManualUrl().isEmpty()) {
            urls.getUrls().add(0, p.getManualUrl());
        }
        return urls;
    }

    @Override
    public ReserveUrls getBuildReserveUrls() {
        // The build-time list is parsed the same way as the saved list, but is never stored.
        String buildReserveList = BuildConfig.h;
        ReserveUrls urls = new ReserveUrls();
        if (!buildReserveList.isEmpty()) {
            urls = (ReserveUrls) new Gson().b(ReserveUrls.class, buildReserveList);
            if (urls != null && urls.getUrls() != null && !urls.getUrls().contains("https://api.reserve-host.example/api/")) {
                urls.getUrls().add("https://api.reserve-host.example/api/");
            }
        } else {
            urls.setUrls(new ArrayList<>());
        }
        return urls;
    }

    @Override
    public void saveLastUrl(String lastUrl) {
        long startTime = System.currentTimeMillis();
        final Preferences p = preferences;
        // Saving a URL also restarts the 30-day check in getBaseUrl.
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
     * Returns the saved API URL; every 30 days it is checked against the reserve list
     * and replaced by the default URL when no longer listed.
     */
    @Override
    public String getBaseUrl() {
        final Preferences p = preferences;
        final SharedPreferences prefs = p.prefs;
        long lastCheck = prefs.getLong("key_last_url_time", 0);
        Date d1 = Calendar.getInstance().getTime();
        Date lastDate = new Date(lastCheck);
        // Whole days since the last save; 1000*60*60*24 = 86400000 ms per day, so 29.9 days counts
        // as 29.
        long daysDiff = (d1.getTime() - lastDate.getTime()) / (1000 * 60 * 60 * 24);

        if (daysDiff >= 30) {
            String url = p.getLastUrl();
            long startTime = System.currentTimeMillis();
            // The timestamp is updated even when the URL is kept, so the next check comes 30 days
            // later.
            prefs.edit().putLong("key_last_url_time", startTime).commit();
            String reserveUrls = prefs.getString("key_reserve_urls", "");

            // This is a substring test on the raw stored JSON, not a parsed list lookup.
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
        // Expiry is now plus active seconds in ms. Example: 86400 s adds 86400000 ms, one day.
        long exDate = System.currentTimeMillis() + (codeActivationResponse.getActiveSeconds() * 1000L);
        settingPreferences.prefs.edit().putLong("key_ex_time", exDate).apply();
        settingPreferences.prefs.edit().putLong("key_last_activation", System.currentTimeMillis()).apply();
        saveSubscriptionStatus(1);
    }

    @Override
    public void onActivationFailed(String activationCode, Throwable error) {
        SettingPreferences sp = settingPreferences;
        sp.saveCode(activationCode);
        sp.saveForceKey("");
        saveSubscriptionStatus(0);
        // After an HTTP 500 the code just saved is cleared again.
        if (error instanceof HttpException && ((HttpException) error).code() == 500) {
            sp.saveCode("");
        }
    }

    @Override
    public Single checkForceKey() {
        if (App.useFirestore) {
            String forced = settingPreferences.prefs.getString("key_force_key", "");
            // Without a stored force key the check passes without a query.
            if (forced == null || forced.isEmpty()) {
                return Single.f(Boolean.TRUE);
            }
            FirestoreDataSource source = getFirestoreSource();
            Single check;
            if (source.firestore == null) {
                check = Single.e(FirestoreDataSource.notInitializedError());
            } else if (TextUtils.isEmpty(forced)) {
                check = Single.e(new IllegalArgumentException("empty appId"));
            } else {
                Single flatMap = new SingleFlatMap<>(source.ensureSignedIn(),
                        new CodeActivationClickListener(source, forced, 1));
                check = flatMap.i(15L);
            }
            SingleMap mapped = new SingleMap<>(check, new AdapterConfig(26));
            return new SingleOnErrorReturn<>(mapped, new AdapterConfig(27));
        } else {
            return Single.f(Boolean.TRUE);
        }
    }

    @Override
    public Single getServerConfig(String ip) {
        return fetchServerConfig(0, ip);
    }

    @Override
    public Single fetchServerConfig(int type, String ipAddress) {
        if (App.useFirestore && type == 1) {
            SettingPreferences sp = settingPreferences;
            String prefixType = sp.getProtocolPrefix();
            // The protocol prefix chooses the collection: "ss_" gives SS, "wg_" gives WG, any
            // other value gives OVPN.
            String protocolName = "ss_".equals(prefixType) ? "SS" : "wg_".equals(prefixType) ? "WG" : "OVPN";
            SingleDoOnSuccess success = new SingleDoOnSuccess<>(
                    getFirestoreSource().queryServerByProtocol(protocolName, ipAddress, false), new AdapterConfig(22));
            return new SingleDoOnError<>(success, new com.google.gson.internal.b(ipAddress, 8));
        } else if (App.useFirestore) {
            SettingPreferences sp = settingPreferences;
            String prefixType = sp.getProtocolPrefix();
            SingleDoOnSuccess success = new SingleDoOnSuccess<>(
                    getFirestoreSource().queryServer(ipAddress, false), new AdapterConfig(23));
            return new SingleDoOnError<>(success, new com.google.gson.internal.b(ipAddress, 9));
        } else {
            if (App.appCheckEnabled) {
                refreshAppCheckToken(false).d();
            }
            // The IP is encoded with App.pemKey before it goes to the server endpoint.
            String beginServer = PemHeader.encode(App.pemKey, ipAddress);
            Single single = apiService.getServer(App.apiPrefix + "-" + settingPreferences.getProtocolPrefix() + "server", beginServer);
            SingleResumeNext next = new SingleResumeNext<>(single, new DispatchRunnable(0, this, beginServer));
            return new SingleMap<>(next, new AdapterConfig(24));
        }
    }

    @Override
    public void resetActivation() {
        SettingPreferences sp = settingPreferences;
        sp.saveForceKey("");
        sp.saveCode("");
        saveSubscriptionStatus(0);
    }

    @Override
    public void clearAll() {
        settingPreferences.prefs.edit().clear().apply();
        preferences.prefs.edit().clear().apply();
    }

    @Override
    public Flowable reloadServers() {
        SettingPreferences sp = settingPreferences;
        String protocolName = sp.getProtocolName();
        // Setting the last load time for this protocol to 0 makes the next load refetch.
        preferences.prefs.edit().putLong("key_last_load_time".concat(protocolName), 0L).apply();
        FlowableFromCallable callable =
                new FlowableFromCallable<>(new cu3(1));
        return callable
                .b(new CloseAppClickListener(this, 2));
    }

    @Override
    public void signOut() {
        FirestoreDataSource ds = firestoreSource;
        if (ds != null) {
            // The session is cleared under the source lock; sign-out errors are ignored.
            synchronized (ds.lock) {
                ds.session = null;
            }
            FirebaseAuth auth = ds.auth;
            if (auth != null) {
                try {
                    auth.i();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public SingleFromCallable saveHistory(List list) {
        return new SingleFromCallable<>(new yu3(8, this, list));
    }

    @Override
    public void processHistoryItems(List list) {
        FlowableFromIterable source = Flowable.c(list);
        // Items are emitted on the IO scheduler; errors are dropped.
        Flowable onIo = new FlowableSubscribeOn<>(source, Schedulers.c, true);
        onIo.f(new LambdaSubscriber<>(
                new CloseAppClickListener(this, 1),
                Functions.e,
                Functions.c
        ));
    }
}
