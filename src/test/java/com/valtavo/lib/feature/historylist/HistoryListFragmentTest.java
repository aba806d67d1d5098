package com.valtavo.lib.feature.historylist;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;
import io.reactivex.schedulers.Schedulers;

/** The history screen (in the graph, with no drawer item) on two saved connections. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListFragmentTest {

    @Test
    public void savedConnectionsAreListedNewestFirstAndPickingOneSelectsItsServer() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        NavigationActivity activity = ScreenHost.start(backend);
        Repository repository = activity.userSettings;
        List<Server> servers = repository.getServers(false).subscribeOn(Schedulers.io()).blockingFirst();
        Server frankfurt = servers.stream().filter(s -> s.getIp().equals("192.0.2.11")).findFirst().get();
        Server dubai = servers.stream().filter(s -> s.getIp().equals("192.0.2.21")).findFirst().get();
        repository.saveHistory(List.of(new HistoryItem(1_000L, frankfurt), new HistoryItem(2_000L, dubai)))
                .subscribeOn(Schedulers.io()).blockingGet();

        activity.replaceFragment(new HistoryListFragment());
        HistoryListFragment history = screen(activity, HistoryListFragment.class);
        waitFor(() -> history.adapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, history.recyclerView.getVisibility());
        assertEquals(View.GONE, history.progressBar.getVisibility());
        assertEquals("192.0.2.21", history.adapter.items.get(0).getServer().getIp());
        assertEquals("192.0.2.11", history.adapter.items.get(1).getServer().getIp());

        HistoryListAdapter.ServerListViewHolder newest =
                (HistoryListAdapter.ServerListViewHolder) history.recyclerView.findViewHolderForAdapterPosition(0);
        newest.itemContainer.performClick();
        screen(activity, DashboardFragment.class);
        assertEquals("192.0.2.21", App.selectedServer.getIp());
        backend.close();
    }
}
