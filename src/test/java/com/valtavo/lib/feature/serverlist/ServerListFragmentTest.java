package com.valtavo.lib.feature.serverlist;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestStore;
import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Signal;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import io.reactivex.schedulers.Schedulers;

/** The server list opened from the drawer, on the stand-in's four OpenVPN servers (two free, two PRO). */
@RunWith(RobolectricTestRunner.class)
public class ServerListFragmentTest {

    private BackendStandIn backend;
    private NavigationActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        TestStore.clear();
        backend.close();
    }

    private ServerListFragment open() throws InterruptedException {
        activity = ScreenHost.start(backend);
        activity.handleMenuClick(activity.serverListItem);
        ServerListFragment list = screen(activity, ServerListFragment.class);
        waitFor(() -> !list.serverAdapter.servers.isEmpty() || !list.countryAdapter.countries.isEmpty());
        return list;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> shown(ServerListFragment list) {
        List<String> names = new ArrayList<>();
        for (Server server : list.serverAdapter.servers) names.add(server.getName());
        return names;
    }

    private static void search(ServerListFragment list, String query) {
        list.searchEditText.setText(query);
        idle(400);
    }

    /** The row of a server as the list shows it. */
    private static RecyclerView.ViewHolder row(ServerListFragment list, int position) {
        list.serverRecyclerView.scrollToPosition(position);
        idle(50);
        return list.serverRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void searchNarrowsTheListByNameOrAfterARefreshByServiceAndAQueryWithNoMatchEmptiesIt() throws Exception {
        ServerListFragment list = open();
        assertEquals(4, list.serverAdapter.servers.size());

        search(list, "dubai");
        assertEquals(List.of("Dubai"), shown(list));
        assertEquals(View.VISIBLE, list.resetFilterText.getVisibility());

        // Pull to refresh: the fresh list brings the services, offered as suggestions.
        search(list, "");
        list.presenter.loadServers();
        waitFor(() -> list.suggestionsContainer.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Netflix", "YouTube"), list.filterAdapter.items.stream().sorted().toList());
        search(list, "netflix");
        assertEquals(List.of("Abu Dhabi", "Berlin"), shown(list).stream().sorted().toList());

        search(list, "atlantis");
        assertTrue(list.serverAdapter.servers.isEmpty());
        assertEquals(View.VISIBLE, list.emptyImage.getVisibility());
    }

    @Test
    public void theFreeFilterAndAFavouriteKeptAcrossARestart() throws Exception {
        ServerListFragment list = open();
        list.filterGroup.check(R.id.filter_free);
        idle(100);
        assertEquals(List.of("Dubai", "Frankfurt"), shown(list).stream().sorted().toList());

        ServerListAdapter.ServerListViewHolder dubai =
                (ServerListAdapter.ServerListViewHolder) row(list, list.serverAdapter.indexOfIp("192.0.2.21"));
        dubai.favoriteView.performClick();
        idle(100);
        assertEquals(List.of("Favorites", "Dubai", "Other", "Frankfurt"), shown(list));
        assertEquals(List.of("192.0.2.21"), new Preferences(RuntimeEnvironment.getApplication()).getFavorites());

        // A new screen with a new presenter reads the favourite back.
        ServerListFragment again = new ServerListFragment();
        activity.replaceFragment(again);
        waitFor(() -> again.serverAdapter != null && !again.serverAdapter.servers.isEmpty());
        assertEquals("Favorites", again.serverAdapter.servers.get(0).getName());
        assertTrue(again.serverAdapter.servers.get(1).isFavorite());
    }

    @Test
    public void theFastFilterAsksFirstThenGradesEachServerByItsMeasuredPing() throws Exception {
        ServerListFragment list = open();
        list.filterGroup.check(R.id.filter_fast);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.presenter instanceof ServerListPresenterImpl && ((ServerListPresenterImpl) list.presenter).pingsMeasured);
        waitFor(() -> list.serverAdapter.servers.stream().allMatch(s -> s.getPing() == 999f));
        // No ping answers on this machine (the servers are TEST-NET addresses): each is graded as
        // unreachable, and the grades are stored with the servers.
        assertEquals(4, list.serverAdapter.servers.size());
        for (Server server : list.serverAdapter.servers) {
            assertEquals(999f, server.getPing(), 0f);
            assertEquals(Signal.BAD, server.getSignal());
        }
        waitFor(() -> activity.userSettings.getServers().subscribeOn(Schedulers.io()).blockingGet().stream()
                .allMatch(s -> s.getPing() == 999f));
    }

    @Test
    public void groupedByCountryARowExpandsAndCollapses() throws Exception {
        new SettingPreferences(RuntimeEnvironment.getApplication(), new Gson()).prefs.edit()
                .putBoolean("key_group_by_coutry", true).commit();
        ServerListFragment list = open();
        assertEquals(list.countryAdapter, list.serverRecyclerView.getAdapter());
        assertEquals("Germany", list.countryAdapter.countries.get(0).getName());
        assertEquals("United Arab Emirates", list.countryAdapter.countries.get(1).getName());

        CountryListAdapter.ServerListOnePlusViewHolder germany = (CountryListAdapter.ServerListOnePlusViewHolder) row(list, 0);
        germany.rowLayout.performClick();
        idle(50);
        germany = (CountryListAdapter.ServerListOnePlusViewHolder) row(list, 0);
        assertEquals(2, germany.serversContainer.getChildCount());
        germany.rowLayout.performClick();
        idle(50);
        germany = (CountryListAdapter.ServerListOnePlusViewHolder) row(list, 0);
        assertEquals(0, germany.serversContainer.getChildCount());
    }

    @Test
    public void aFreeUserPickingAProServerGetsTheOfferAndPickingAFreeOneSelectsIt() throws Exception {
        ServerListFragment list = open();
        ((ServerListAdapter.ServerListViewHolder) row(list, list.serverAdapter.indexOfIp("192.0.2.12"))).itemLayout.performClick();
        idle(100);
        assertNull(App.selectedServer);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((ServerListAdapter.ServerListViewHolder) row(list, list.serverAdapter.indexOfIp("192.0.2.11"))).itemLayout.performClick();
        screen(activity, DashboardFragment.class);
        assertEquals("192.0.2.11", App.selectedServer.getIp());
        assertEquals(activity.connectionItem, activity.selectedMenuItem);
    }

    @Test
    public void watchingTheAdInTheProOfferShowsItsPriceAndConnectsToThePickedProServer() throws Exception {
        TestStore.price("sku_pro_1_month", "$3.69");
        ServerListFragment list = open();
        ((ServerListAdapter.ServerListViewHolder) row(list, list.serverAdapter.indexOfIp("192.0.2.12"))).itemLayout.performClick();
        idle(100);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("$3.69", ((TextView) offer.findViewById(R.id.add_one_month_price_text2)).getText().toString());

        offer.findViewById(R.id.revard_button).performClick();
        idle(100);
        DashboardFragment dashboard = screen(activity, DashboardFragment.class);
        assertEquals("192.0.2.12", dashboard.getArguments().getString("argument_server_ip"));
    }
}
