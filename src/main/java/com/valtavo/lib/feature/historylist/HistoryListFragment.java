/*
 * Connection history screen. onCreateView inflates the layout and finds the list and spinner.
 * onViewCreated builds an adapter whose click hook forwards to presenter.selectServer, sets up the
 * RecyclerView and then attaches the presenter. The presenter calls back through setLoading,
 * showHistory, openServer and openServerDashboard. onDestroyView detaches it again.
 */
package com.valtavo.lib.feature.historylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.base.BaseFragment;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import java.util.List;

import javax.inject.Inject;

public class HistoryListFragment extends BaseFragment implements HistoryListView,
        View.OnClickListener {
    /**
     * Must be injected before onViewCreated runs, because attach is called there.
     */
    @Inject
    public HistoryListPresenter presenter;

    public RecyclerView recyclerView;

    public ProgressBar progressBar;

    public HistoryListAdapter adapter;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated, so a recreated view attaches again.
        presenter.detach();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HistoryListAdapter() {
            @Override
            public void onServerClicked(Server server) {
                presenter.selectServer(server);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Called last, because the presenter's callbacks use the adapter, recyclerView and
        // progressBar set up above.
        presenter.attach(this);
    }

    @Override
    public final void showHistory(List<HistoryItem> history) {
        // The list contents are replaced completely and every row is rebound. The adapter's
        // initialized flag is not reset, so the first-row focus request does not run again.
        adapter.items.clear();
        adapter.items.addAll(history);
        adapter.notifyDataSetChanged();
        // An empty result only shows a long toast, using the application context. The list stays
        // empty.
        if (history.isEmpty()) {
            try {
                Toast.makeText(App.instance,
                        "Connection history is EMPTY;", Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Assumes the host activity is a NavigationActivity, which shows the upgrade dialog for a paid
     * server.
     */
    @Override
    public final void openServer(Server server) {
        ((NavigationActivity) getActivity()).showProUpgradeDialog(server);
    }

    @Override
    public final void onClick(View view) {

    }

    @Override
    public final void openServerDashboard(String ipAddress) {
        // A null address shows a toast and leaves the screen unchanged.
        if (ipAddress == null) {
            Toast.makeText(App.instance, "Server is not available", Toast.LENGTH_LONG).show();
            return;
        }
        // Passes the address under "argument_server_ip", swaps in the dashboard, sets the toolbar
        // title and selects the connection menu item.
        NavigationActivity activity = (NavigationActivity) getActivity();
        Bundle args = new Bundle();
        args.putString("argument_server_ip", ipAddress);
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        activity.replaceFragment(fragment);
        activity.toolbarTitle.setText(R.string.title_track);
        activity.selectMenuItem(activity.connectionItem);
    }

    @Override
    public final void setLoading(boolean loading) {
        // While loading, the list is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onEmptyAction() {
    }
}
