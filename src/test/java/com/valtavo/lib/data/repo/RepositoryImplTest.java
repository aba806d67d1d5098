package com.valtavo.lib.data.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.api.ApiMainService;
import com.valtavo.lib.data.local.VpnDB;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.injection.NetworkModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;

/** The repository as the program builds it, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkModule network = new NetworkModule();
    private final OkHttpClient client = NetworkModule.createOkHttpClient();
    private BackendStandIn backend;
    private VpnDB db;
    private Preferences preferences;
    private RepositoryImpl repository;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        App.apiPrefix = "ae";
        App.retryDone = false;
        db = Room.databaseBuilder(context, VpnDB.class, "vpn_db").fallbackToDestructiveMigration().build();
        preferences = new Preferences(context);
        repository = new RepositoryImpl(context, network.createApiService(network.createRetrofitWithBaseUrl(client,
                preferences.getLastUrl(), new Gson())), db.vpnDao(), db.historyDao(), preferences, client);
    }

    @After
    public void tearDown() {
        db.close();
        backend.close();
    }

    private static <T> T get(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static HttpException httpError(Single<?> single) {
        try {
            get(single);
        } catch (HttpException e) {
            return e;
        }
        throw new AssertionError("the request did not fail");
    }

    @Test
    public void settingsAndEachProtocolsServersLoadFromTheManualUrlIntoPreferencesAndRoom() {
        repository.setManualUrl(backend.url());

        get(repository.getSettings());
        assertEquals("203.0.113.11", new SettingPreferences(context, new Gson()).getAdSettings().getWgStartFreeServer());

        List<Server> openVpn = repository.fetchServers(false).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(4, openVpn.size());
        new SettingPreferences(context, new Gson()).saveSelectedProtocol(2);
        repository.fetchServers(false).subscribeOn(Schedulers.io()).blockingFirst();

        List<Server> stored = get(repository.getServers());
        assertEquals(4, stored.size());
        Server berlin = stored.stream().filter(s -> s.getIp().equals("203.0.113.12")).findFirst().get();
        assertEquals(Status.PRO, berlin.getStatus());
        assertTrue(backend.requests.contains("GET /api/ae-wg_servers"));
    }

    @Test
    public void aFreeServerGetsItsConfigAndAnUnknownOrProServerDoesNot() {
        repository.setManualUrl(backend.url());
        get(repository.getSettings());

        assertTrue(get(repository.getServerConfig("192.0.2.11")).contains("remote 192.0.2.11 1194"));
        assertEquals(404, httpError(repository.getServerConfig("192.0.2.99")).code());
        assertEquals(403, httpError(repository.getServerConfig("192.0.2.12")).code());
    }

    @Test
    public void a404BeforeAnySettingsArriveIsPassedOn() {
        repository.setManualUrl(backend.url());

        assertEquals(404, httpError(repository.getServerConfig("192.0.2.99")).code());
    }

    @Test
    public void aManualUrlOutlastsTheThirtyDayCheck() {
        repository.setManualUrl(backend.url());
        preferences.prefs.edit().putLong("key_last_url_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)).commit();

        assertEquals(backend.url(), repository.getBaseUrl());
    }

    @Test
    public void aFailedRequestIsRetriedOnceThenTheNextReserveUrlServes() throws Exception {
        String dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
        repository.saveReserveUrls("{\"urls\":[\"" + dead + "\",\"" + backend.url() + "\"]}");
        repository.saveLastUrl(dead);
        repository.setApiService(repository.createApiService());

        try {
            get(repository.getSettings());
            fail("the dead address answered");
        } catch (RuntimeException expected) {
            assertTrue(backend.requests.isEmpty());
        }
        get(repository.getSettings());
        assertEquals(backend.url(), repository.getBaseUrl());
        assertEquals(List.of("GET /api/ae-settings"), backend.requests);
    }

    @Test
    public void activationCodesAndProRequestsAreRefused() {
        repository.setManualUrl(backend.url());

        HttpException refused = httpError(repository.activateCode("ABCD-1234"));
        assertEquals(403, refused.code());
        repository.onActivationFailed("ABCD-1234", refused);
        assertEquals(403, httpError(repository.requestPro("pro_month", context.getPackageName(), "token")).code());
        assertEquals(0, repository.getSubscriptionStatus());
    }

    @Test
    public void faqComesInTheAskedLanguageOrElseInEnglish() {
        repository.setManualUrl(backend.url());

        List<FaqQuestion> arabic = get(repository.getFaq("AR"));
        assertTrue(arabic.get(0).getQuestion().startsWith("كيف"));
        List<FaqQuestion> fallback = get(repository.getFaq("fr"));
        assertEquals("How do I connect?", fallback.get(0).getQuestion());
    }

    @Test
    public void aConnectionErrorReportReachesTheBackend() {
        repository.setManualUrl(backend.url());
        repository.setApiMainService(network.createRetrofitWithBaseUrl(client, backend.url(), new Gson())
                .create(ApiMainService.class));

        get(repository.sendConnectionError("192.0.2.11", "ae"));
        assertEquals(List.of("/api/ae/connection_error?ip=192.0.2.11&country=ae"), backend.errorReports);
    }
}
