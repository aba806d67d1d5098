package com.valtavo.lib.feature.vpndiagnostics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.room.Room;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.local.VpnDB;
import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.injection.NetworkModule;
import com.valtavo.lib.util.Protocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import backend.BackendStandIn;
import de.blinkt.openvpn.api.IOpenVPNAPIService;
import de.blinkt.openvpn.core.OpenVPNService;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/** The diagnostics against the engine stand-ins, with configs and the IP check from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpnDiagnosticsFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private VpnDB db;

    @After
    public void tearDown() {
        db.close();
        backend.close();
    }

    @Test
    public void aProtocolWhoseEngineConnectsPassesAndOneWithoutConfigFails() throws Exception {
        backend = BackendStandIn.start();
        App.apiPrefix = "ae";
        db = Room.inMemoryDatabaseBuilder(context, VpnDB.class).build();
        NetworkModule network = new NetworkModule();
        OkHttpClient client = NetworkModule.createOkHttpClient();
        Preferences preferences = new Preferences(context);
        RepositoryImpl repository = new RepositoryImpl(context, network.createApiService(network.createRetrofitWithBaseUrl(client,
                preferences.getLastUrl(), new Gson())), db.vpnDao(), db.historyDao(), preferences, client);
        repository.setManualUrl(backend.url());
        repository.getSettings().subscribeOn(Schedulers.io()).blockingGet();
        // VPN consent is given; the OpenVPN engine stand-in answers the bind the app makes
        ShadowVpnService.setPrepareResult(null);
        Intent bind = new Intent(IOpenVPNAPIService.class.getName()).setPackage(context.getPackageName());
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, OpenVPNService.class), Robolectric.setupService(OpenVPNService.class).onBind(bind));
        VpnDiagnosticsModule_ProvidePresenterFactory presenter = new VpnDiagnosticsModule_ProvidePresenterFactory(
                new VpnDiagnosticsModule(), () -> repository, () -> new SettingPreferences(context, new Gson()), () -> context);
        TestHostActivity.injector = fragment -> {
            if (fragment instanceof VpnDiagnosticsFragment) {
                ((VpnDiagnosticsFragment) fragment).presenter = presenter.get();
                ((VpnDiagnosticsFragment) fragment).settings = new SettingPreferences(context, new Gson());
            }
        };
        VpnDiagnosticsFragment fragment = TestHostActivity.show(new VpnDiagnosticsFragment());

        fragment.presenter.refresh();
        TestHostActivity.waitFor(() -> text(fragment, R.id.tvServices).length() > 0);
        assertTrue(text(fragment, R.id.tvOpenVpn), text(fragment, R.id.tvOpenVpn).startsWith("openvpn: OK"));
        assertTrue(backend.requests.contains("GET /api/ip"));

        fragment.presenter.setServerConfig("");
        fragment.presenter.connect(Protocol.SS);
        TestHostActivity.waitFor(() -> text(fragment, R.id.tvShadowsocks).startsWith("ss: FAILED"));
    }

    private static String text(VpnDiagnosticsFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
