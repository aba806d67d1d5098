/*
 * Shows the server list screen: it wires the search box, the filter radio group and
 * swipe-to-refresh to a ServerListPresenter, and draws what the presenter sends back through the
 * ServerListView callbacks. Servers appear in either a flat ServerListAdapter or a
 * CountryListAdapter. The key_group_by_coutry preference picks which one, both when the view is
 * created and each time a list arrives. A tap in either adapter saves the server for a selection
 * flow (selectMode) or asks the presenter to select it. The presenter is attached in
 * onViewCreated, after both adapters exist, and detached in onDestroyView. Static App fields carry
 * the chosen filter, the connection state and the selected server between screens.
 */
package com.valtavo.lib.feature.serverlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BaseFragment;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.util.DateUtils;
import com.valtavo.lib.util.Protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ServerListFragment extends BaseFragment implements ServerListView, View.OnClickListener {

    /**
     * Picks the server to treat as active. While App.isConnected, the saved connect server wins if
     * there is one; otherwise App.selectedServer wins, and last comes the saved connect server
     * again, which may be null. For example, when disconnected with a server picked earlier in
     * this process, it returns App.selectedServer even if a different server is saved.
     */
    public static Server getActiveServer(SettingPreferences preferences) {
        Server server = null;
        if (App.isConnected) {
            server = preferences.getConnectServer();
            if (server != null) return server;
        }
        if (App.selectedServer != null) return App.selectedServer;
        return preferences.getConnectServer();
    }

    /**
     * The view listeners and onViewCreated dereference these injected fields, so injection must be
     * done before the view is created.
     */
    @Inject public Repository repository;
    @Inject public ServerListPresenter presenter;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView serverRecyclerView;
    public RecyclerView filterRecyclerView;
    public View placeholderView;
    public View headerView;
    public RadioGroup filterGroup;
    public TextView countText, resetFilterText;
    public ServerListAdapter serverAdapter;
    public CountryListAdapter countryAdapter;
    public FilterListAdapter filterAdapter;
    public ImageView emptyImage;
    public View suggestionsContainer;
    /**
     * When true, a tap saves the server and closes the selection instead of opening the dashboard,
     * and showServers keeps only FREE servers unless the account type is 1.
     */
    public boolean selectMode = false;
    /**
     * One-shot request read by showServers: when it is set and App.serverSelected is true, the
     * next list scrolls to the active server, and the flag is cleared on every path that has an
     * activity.
     */
    public boolean scrollToServer = false;
    public AppCompatEditText searchEditText;
    public ImageView searchIcon;
    /**
     * Main-thread handler that debounces search typing; it is assigned later in onCreateView than
     * the watcher that uses it, and the watcher only reads it when the text changes.
     */
    public Handler searchHandler;
    @Inject public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        serverRecyclerView = view.findViewById(R.id.server_recycler);
        filterRecyclerView = view.findViewById(R.id.filter_recycler);
        placeholderView = view.findViewById(R.id.placeholder);
        filterGroup = view.findViewById(R.id.filter_group);
        emptyImage = view.findViewById(R.id.empty_image);
        suggestionsContainer = view.findViewById(R.id.filter_container);
        headerView = view.findViewById(R.id.header);
        countText = view.findViewById(R.id.count_text);
        // Clears only the presenter's query; the text in the search box stays as it is.
        view.findViewById(R.id.clear_text).setOnClickListener(v -> presenter.clearSearch());
        resetFilterText = view.findViewById(R.id.reset_text);
        // Clearing the box fires the text watcher, so after its 300 ms delay the query becomes
        // empty and the filter goes back to all.
        resetFilterText.setOnClickListener(v -> searchEditText.getText().clear());
        // The fast filter is applied only after the user confirms the ping dialog; choosing no
        // leaves the presenter's filter unchanged, while the radio button stays checked and its id
        // is still stored below.
        filterGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.filter_all) {
                presenter.setFilter(Filter.ALL);
            } else if (checkedId == R.id.filter_free) {
                presenter.setFilter(Filter.FREE);
            } else if (checkedId == R.id.filter_fast) {
                new AlertDialog.Builder(context).setTitle(R.string.title_ping)
                        .setMessage(R.string.message_ping)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            presenter.setFilter(Filter.FAST);
                            dialog.dismiss();
                        })
                        .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel())
                        .create().show();
            }
            // Stored in App so that the next view of this fragment can restore the same radio
            // choice.
            App.checkedFilterId = group.getCheckedRadioButtonId();
        });
        // A value of 0 means no choice has been stored; check() goes through the listener above,
        // so restoring the fast filter can bring up its dialog again.
        if (App.checkedFilterId != 0)
            filterGroup.check(App.checkedFilterId);
        searchIcon = view.findViewById(R.id.filter_search);
        // On TV the icon gets no click handler; onViewCreated toggles the search box instead.
        if (!App.isTv()) searchIcon.setOnClickListener(v -> toggleSearch());
        searchEditText = view.findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change drops the pending search, so only text that stays unchanged for 300
                // ms reaches the presenter; typing "ab" quickly posts one search for "ab", not one
                // for "a" and then one for "ab".
                searchHandler.removeCallbacksAndMessages(null);
                Runnable r = () -> {
                    presenter.setSearchQuery(String.valueOf(s));
                    // An empty query also switches the radio group back to all and hides the count
                    // text.
                    if ( String.valueOf(s).isEmpty()) {
                        filterGroup.check(R.id.filter_all);
                        countText.setVisibility(View.GONE);
                    }
                };
                searchHandler.postDelayed(r, 300);
            }
            @Override public void afterTextChanged(Editable s) { }
        });
        searchHandler = new Handler();
        // Pull-to-refresh is disabled on TV; elsewhere it asks the presenter for a fresh list, and
        // the presenter stops the spinner through setRefreshing.
        swipeRefresh.setEnabled(!App.isTv());
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(() -> presenter.loadServers());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops presenter callbacks from reaching this fragment's views once they are
        // destroyed.
        presenter.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the fragment view's window token, so the view must still exist
        // here.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        ((NavigationActivity) getActivity()).updateToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).updateToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // A new SettingPreferences over the activity; its prefs field is read directly for the
        // keys below.
        SettingPreferences preferences = new SettingPreferences(activity, new Gson());
        filterAdapter = new FilterListAdapter();
        filterAdapter.listener = () -> presenter.clearSearch();
        // isExpired checks the last ping time saved for the selected protocol, under key_ping_time
        // plus the protocol name; the time reads as 0 when none was ever saved.
        boolean isTimeExpired = DateUtils.isExpired(
                preferences.prefs.getLong("key_ping_time"
                        + Protocol.fromId(preferences.getSelectedProtocol()).name, 0L));
        // Sorting by ping defaults to true when the key is absent.
        boolean sortByPing = preferences.prefs.getBoolean("key_sort_by_ping", true);
        Server server = getActiveServer(preferences);
        repository.getAccountType();
        serverAdapter = new ServerListAdapter(new ServerListAdapter.OnItemClickListener() {
            @Override
            public void onServerClick(Server server) {
                SharedPreferences prefs = preferences.prefs;
                // In selection mode, the tapped server is saved and both flags below are set false
                // before the selection screen closes.
                if (selectMode) {
                    preferences.saveServer(server);
                    prefs.edit().putBoolean("key_ping_server", false).apply();
                    prefs.edit().putBoolean("key_find_min_clients_server", false).apply();
                    if (getActivity() != null) {
                        ((NavigationActivity) getActivity()).closeServerSelection();
                    }
                } else {
                    // While connected, a tap only shows a toast, and the selection does not
                    // change.
                    if (App.isConnected) {
                        showToastMessage(getActivity(), "Disconnect before select");
                        return;
                    }
                    presenter.selectServer(server);
                    // Choosing a non-PRO server also shows an interstitial. Any exception here,
                    // for example a host that is not a NavigationActivity, is printed and ignored,
                    // so the selection already made still stands.
                    try {
                        if (server.getStatus() != Status.PRO)
                            ((NavigationActivity) getActivity()).showInterstitialAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFavoriteClick(Server server) {
                presenter.toggleFavorite(server);
            }
        }, isTimeExpired, sortByPing, server);
        // The country adapter gets the same click handling and its own expiry flag and active
        // server, but no sort-by-ping flag.
        boolean isTimeExpired2 = DateUtils.isExpired(
                preferences.prefs.getLong("key_ping_time"
                        + Protocol.fromId(preferences.getSelectedProtocol()).name, 0L));
        Server server2 = getActiveServer(preferences);
        repository.getAccountType();
        countryAdapter = new CountryListAdapter(new CountryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Server server) {
                SharedPreferences prefs = preferences.prefs;
                if (selectMode) {
                    preferences.saveServer(server);
                    prefs.edit().putBoolean("key_ping_server", false).apply();
                    prefs.edit().putBoolean("key_find_min_clients_server", false).apply();
                    if (getActivity() != null) {
                        ((NavigationActivity) getActivity()).closeServerSelection();
                    }
                } else {
                    if (App.isConnected) {
                        showToastMessage(getActivity(), "Disconnect before select");
                        return;
                    }

                    presenter.selectServer(server);
                    try {
                        if (server.getStatus() != Status.PRO)
                            ((NavigationActivity) getActivity()).showInterstitialAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFavoriteClick(Server server) {
                presenter.toggleFavorite(server);
            }
        }, isTimeExpired2, server2);
        filterRecyclerView.setAdapter(this.filterAdapter);
        serverRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Only one adapter is attached: the country adapter when key_group_by_coutry is true, and
        // the flat list by default. showServers reads the same key to decide which adapter to
        // fill.
        serverRecyclerView.setAdapter(preferences.prefs.getBoolean("key_group_by_coutry", false) ? this.countryAdapter : this.serverAdapter);
        getActivity();
        // Attach comes last: it subscribes to the server list and calls showLoading, which writes
        // to both adapters, so they must exist first.
        this.presenter.attach(this);
        if (selectMode)
            Toast.makeText(App.appContext, R.string.message_select_server, Toast.LENGTH_LONG).show();
        // TV has no search icon handler, so the search box is toggled once here.
        if (App.isTv()) toggleSearch();
    }

    @Override
    public void showServers(List servers) {
        ArrayList arrayList = new ArrayList<>();
        // In a selection flow on an account type other than 1, only FREE servers are offered; for
        // example, 5 servers of which 2 are FREE show as 2. The cast relies on the list being an
        // ArrayList, which the presenter's refreshList always builds.
        if (repository.getAccountType() != 1 && this.selectMode) {
            ArrayList<Server> arrayList2 = (ArrayList<Server>) servers;
            Iterator<Server> it = arrayList2.iterator();
            while (it.hasNext()) {
                Server server = it.next();
                if (server.getStatus() == Status.FREE) {
                    arrayList.add(server);
                }
            }
        } else {
            arrayList.addAll(servers);
        }
        // With no activity, nothing is drawn and scrollToServer stays as it was.
        if (getActivity() != null) {
            SettingPreferences settingPreferences = new SettingPreferences(getActivity(), new Gson());
            SharedPreferences sharedPreferences = settingPreferences.prefs;
            if (sharedPreferences.getBoolean("key_group_by_coutry", false)) {
                this.countryAdapter.updateServers(arrayList, true);
            } else {
                this.serverAdapter.setServers(arrayList, true);
            }
            // The empty image shows when the filters leave no servers.
            this.emptyImage.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
            // The scroll runs only on a pending request after a server was selected, and only when
            // the active server has a non-empty IP; otherwise the flag is just cleared.
            if (this.scrollToServer && this.serverRecyclerView != null && App.serverSelected) {
                Server activeServer = getActiveServer(settingPreferences);
                String ip = activeServer != null ? activeServer.getIp() : null;
                if (ip != null && !ip.isEmpty()) {
                    boolean groupByCountry = sharedPreferences.getBoolean("key_group_by_coutry", false);
                    // Scroll the list to the active server once it has been laid out
                    this.serverRecyclerView.post(() -> {
                        // Each adapter looks up the IP with its own method; a negative position
                        // means the IP is not in the list, so the scroll is skipped but the flag
                        // still clears.
                        int position = groupByCountry ? countryAdapter.findPositionByIp(ip) : serverAdapter.indexOfIp(ip);
                        if (position >= 0) {
                            serverRecyclerView.scrollToPosition(position);
                        }
                        scrollToServer = false;
                    });
                    // Returns early because the flag is cleared inside the posted task.
                    return;
                }
                this.scrollToServer = false;
                return;
            }
            this.scrollToServer = false;
        }
    }

    @Override
    public void openDashboard(String ip) {
        // Replaces this fragment with a DashboardFragment that receives the IP under
        // argument_server_ip, then sets the toolbar title and menu item to match.
        NavigationActivity activity = (NavigationActivity) getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("argument_server_ip", ip);
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(bundle);
        activity.replaceFragment(fragment);
        activity.toolbarTitle.setText(R.string.dashboard);
        activity.selectMenuItem(activity.connectionItem);
    }

    @Override
    public void showServerPurchase(Server server) {
        ((NavigationActivity) getActivity()).showProUpgradeDialog(server);
    }

    @Override
    public void showLoading() {
        // Both adapters are flagged because either one may be the adapter on screen.
        this.serverAdapter.loading = true;
        this.countryAdapter.loading = true;
    }

    @Override
    public void hideLoading() {
        this.serverAdapter.loading = false;
        this.countryAdapter.loading = false;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError() {
        showToast(getActivity(), R.string.message_error_loading);
    }

    @Override
    public void showFilterCount(int count) {
        // A non-zero count shows the reset link and green count text; zero hides the link and uses
        // the primary text color. The presenter sends 1 while a search query is set and 0
        // otherwise.
        this.resetFilterText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        this.countText.setTextColor(getResources().getColor(count == 0
                ? R.color.text_primary
                : R.color.material_green));
        this.countText.setText(getString(R.string.text_filter_count, count + ""));
    }


    @Override
    public void showSearchSuggestions(ArrayList suggestions) {
        if (getActivity() == null) return;
        // Null or empty suggestions hide the suggestion row instead of showing an empty one.
        if (suggestions == null || suggestions.isEmpty()) {
            this.suggestionsContainer.setVisibility(View.GONE);
            return;
        }
        // Replaces the adapter's items in place and redraws every row.
        FilterListAdapter filterListAdapter = this.filterAdapter;
        ArrayList arrayList = filterListAdapter.items;
        arrayList.clear();
        arrayList.addAll(suggestions);
        filterListAdapter.notifyDataSetChanged();
        this.suggestionsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        // Any exception here, such as a missing host activity, is ignored, and the loading overlay
        // is left as it was.
        try {
            ((NavigationActivity) getActivity()).setLoadingVisible(false);
        } catch (Exception ignore) { }
    }

    @Override
    public void onNavigationReady() {
        try {
            ((NavigationActivity) getActivity()).onNavigationReady();
        } catch (Exception ignore) { }
    }

    @Override
    public void onClick(View v) {
    }

    public void toggleSearch() {
        // Clearing first means a hidden box never keeps an old query: the watcher resets the
        // search and the filter after 300 ms. The box and the icon flip visibility in opposite
        // directions, so only one of them shows; on TV only the box flips.
        searchEditText.getText().clear();
        searchEditText.setVisibility(searchEditText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (!App.isTv()) searchIcon.setVisibility(searchIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
