package com.valtavo.lib.feature.vpndiagnostics;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valtavo.lib.R;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.util.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import backend.BackendStandIn;

/** The diagnostics screen as the graph injects it: engine stand-ins, configs and IP check from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VpnDiagnosticsFragmentTest {

    @Test
    public void aProtocolWhoseEngineConnectsPassesAndOneWithoutConfigFails() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            // VPN consent is given (the start binds the OpenVPN engine stand-in)
            ShadowVpnService.setPrepareResult(null);
            NavigationActivity activity = ScreenHost.start(backend);
            activity.replaceFragment(new VpnDiagnosticsFragment());
            VpnDiagnosticsFragment fragment = ScreenHost.screen(activity, VpnDiagnosticsFragment.class);

            fragment.presenter.refresh();
            ScreenHost.waitFor(() -> text(fragment, R.id.tvServices).length() > 0);
            assertTrue(text(fragment, R.id.tvOpenVpn), text(fragment, R.id.tvOpenVpn).startsWith("openvpn: OK"));
            assertTrue(backend.requests.contains("GET /api/ip"));

            fragment.presenter.setServerConfig("");
            fragment.presenter.connect(Protocol.SS);
            ScreenHost.waitFor(() -> text(fragment, R.id.tvShadowsocks).startsWith("ss: FAILED"));
        }
    }

    private static String text(VpnDiagnosticsFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }
}
