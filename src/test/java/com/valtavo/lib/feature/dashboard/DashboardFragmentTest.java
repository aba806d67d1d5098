package com.valtavo.lib.feature.dashboard;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.dialog.CloseAppDialog;
import com.valtavo.lib.dialog.ErrorProDialog;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.serverlist.ServerListAdapter;
import com.valtavo.lib.feature.serverlist.ServerListFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import backend.BackendStandIn;

/** The connection screen, reached from the program's start, on the backend and engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    private BackendStandIn backend;
    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // VPN consent given.
        ShadowVpnService.setPrepareResult(null);
        // The user's choice not to start on the least busy server, so nothing connects by itself.
        new SettingPreferences(app, new Gson()).prefs.edit().putBoolean("key_find_min_clients_server", false).commit();
        App.isConnected = false;
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** The start, then the server picked in the server list: the connection screen shows it. */
    private DashboardFragment pick(String ip, String name) throws InterruptedException {
        if (activity == null) {
            activity = ScreenHost.start(backend);
        }
        activity.handleMenuClick(activity.serverListItem);
        ServerListFragment list = screen(activity, ServerListFragment.class);
        waitFor(() -> list.serverAdapter.indexOfIp(ip) >= 0);
        list.serverRecyclerView.scrollToPosition(list.serverAdapter.indexOfIp(ip));
        idle(100);
        ((ServerListAdapter.ServerListViewHolder) list.serverRecyclerView
                .findViewHolderForAdapterPosition(list.serverAdapter.indexOfIp(ip))).itemLayout.performClick();
        DashboardFragment dashboard = screen(activity, DashboardFragment.class);
        waitFor(() -> name.contentEquals(dashboard.getServerNameView().getText()));
        // The screen has the server once its list is loaded.
        waitFor(() -> ((DashboardPresenterImpl) dashboard.presenter).currentServer != null);
        return dashboard;
    }

    private static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPickedServerConnectsOverOpenVpnWithItsTimerAndDisconnectsThroughTheConfirmation() throws Exception {
        DashboardFragment dashboard = pick("192.0.2.11", "Frankfurt");
        dashboard.getConnectButton().performClick();
        waitFor(() -> App.isConnected);
        assertTrue(backend.requests.stream().anyMatch(r -> r.endsWith("-server")));
        assertTrue(visible(dashboard.getExitButton()));
        assertEquals("Frankfurt", dashboard.getServerNameView().getText().toString());
        assertEquals(": 192.0.2.11", dashboard.getIpLabel().getText().toString());
        idle(1200);
        String shown = dashboard.getTimerText().getText().toString();
        assertTrue(shown, shown.startsWith("0: 59 :"));
        idle(2000);
        assertNotEquals(shown, dashboard.getTimerText().getText().toString());

        // The backend asks for the confirmation before a disconnect.
        SettingPreferences settings = dashboard.settings;
        settings.prefs.edit().putString("key_ad_setting",
                settings.prefs.getString("key_ad_setting", "").replace("\"disc-ad\":0", "\"disc-ad\":1")).commit();
        assertEquals(1, settings.getAdSettings().getDiscAd());
        dashboard.getExitButton().performClick();
        CloseAppDialog dialog = (CloseAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(App.isConnected);
        dialog.findViewById(R.id.exit_btn).performClick();
        idle(1000);
        assertFalse(App.isConnected);
        assertTrue(visible(dashboard.getConnectButton()));
        assertFalse(visible(dashboard.getExitButton()));
    }

    @Test
    public void plusOneHourThroughTheRewardedAdAddsAnHourToTheSession() throws Exception {
        DashboardFragment dashboard = pick("192.0.2.11", "Frankfurt");
        dashboard.getConnectButton().performClick();
        waitFor(() -> App.isConnected && App.rewardedAd != null);
        idle(1200);
        assertTrue(dashboard.getTimerText().getText().toString().startsWith("0: 59 :"));

        dashboard.getAdsTimerText().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        String shown = dashboard.getTimerText().getText().toString();
        assertTrue(shown, shown.startsWith("1: 59 :"));
    }

    @Test
    public void anEngineFailureIsReportedToTheBackendWithTheServersIp() throws Exception {
        DashboardFragment dashboard = pick("192.0.2.21", "Dubai");
        dashboard.getConnectButton().performClick();
        waitFor(() -> App.isConnected);
        // The engine fails on a profile it does not know.
        dashboard.getOpenVpnService().startProfile("unknown");
        waitFor(() -> !backend.errorReports.isEmpty());
        assertTrue(backend.errorReports.get(0), backend.errorReports.get(0).contains("ip=192.0.2.21"));
        assertFalse(App.isConnected);
    }

    @Test
    public void switchingToShadowsocksConnectsAShadowsocksServer() throws Exception {
        activity = ScreenHost.start(backend);
        DashboardFragment dashboard = screen(activity, DashboardFragment.class);
        idle(2000);
        dashboard.getProtocolGroup().check(R.id.portTwo);
        assertEquals(1, dashboard.settings.getSelectedProtocol());

        dashboard = pick("198.51.100.21", "Dubai");
        dashboard.getConnectButton().performClick();
        waitFor(() -> App.isConnected);
        assertTrue(backend.requests.stream().anyMatch(r -> r.endsWith("-ss_server")));
        // Connected locks the protocol choice.
        assertFalse(dashboard.getProtocolGroup().getChildAt(0).isEnabled());
    }

    @Test
    public void withNoServerChosenAConnectAsksForNoConfigAndConnectsNothing() throws Exception {
        activity = ScreenHost.start(backend);
        DashboardFragment dashboard = screen(activity, DashboardFragment.class);
        idle(500);
        dashboard.getConnectButton().performClick();
        idle(3000);
        assertFalse(backend.requests.stream().anyMatch(r -> r.endsWith("-server")));
        assertFalse(App.isConnected);
        // The connecting label runs until its minute is over, then the screen is back to idle.
        idle(60000);
        assertEquals(dashboard.getString(R.string.disconnected), dashboard.getStatusText().getText().toString());
    }

    @Test
    public void aProServersConfigTheBackendRefusesShowsTheProErrorDialog() throws Exception {
        // A PRO user (as the store would report), whose PRO server the licence server refuses.
        activity = ScreenHost.start(backend);
        new Preferences(RuntimeEnvironment.getApplication()).prefs.edit().putInt("key_subscription_status_new", 1).commit();
        DashboardFragment dashboard = pick("192.0.2.12", "Berlin");
        dashboard.getConnectButton().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorProDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.isConnected);
    }
}
