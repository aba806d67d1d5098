package com.valtavo.lib.feature.splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valtavo.lib.dialog.ErrorAppDialog;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import backend.BackendStandIn;
import vpn.uae.R;

/** The program's start: consent, settings and servers, then the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theStartReachesTheConnectionScreenWithTheBackendsSettingsAndServers() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            NavigationActivity navigation = Start.navigation(backend.url());

            ScreenHost.screen(navigation, DashboardFragment.class);
            assertTrue(backend.requests.contains("GET /api/ae-settings"));
            assertTrue(backend.requests.contains("GET /api/ae-servers"));
        }
    }

    @Test
    public void aBackendThatFailsGivesTheErrorDialogWithReportAndRestart() throws Exception {
        String dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
        SplashActivity splash = Start.splash(dead);

        ScreenHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorAppDialog);
        ErrorAppDialog dialog = (ErrorAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.titleTv)).getText().toString().endsWith("#3"));
        assertTrue(dialog.findViewById(R.id.reportBtn).isShown());
        assertTrue(dialog.findViewById(R.id.restartBtn).isShown());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
