/*
 * Keeps the last server list from the repository and, each time the search query, the filter or
 * the favorites change, rebuilds a filtered copy with favorites marked for the view. attach loads
 * the list through getServers(false) and records the account type; loadServers fetches a fresh
 * list and also rebuilds the search suggestions. Both run the repository work on the io scheduler
 * and deliver results on the main thread, where refreshList runs. The fast filter pings every
 * server once on a plain background thread, stores the results on the held servers through
 * setPing, and then rebuilds with ping=true so the list comes out sorted by ping.
 */
package com.valtavo.lib.feature.serverlist;

import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.util.PingHelper;
import com.valtavo.lib.util.PingUtils;
import com.valtavo.lib.util.Protocol;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ServerListPresenterImpl extends BasePresenter<ServerListView> implements ServerListPresenter {

    public final Repository repository;
    public final Preferences preferences;
    public final SettingPreferences settingPreferences;

    /**
     * Unfiltered list last delivered by the repository; refreshList never removes entries from it,
     * and setPing writes ping results onto its entries.
     */
    public List servers;
    public String searchQuery;
    /**
     * FREE for account type 0 and PRO for any other value; selectServer uses it to decide between
     * purchase and selection.
     */
    public Status userStatus;
    public Filter activeFilter;

    /**
     * Set true when the first ping run finishes and set false only in the constructor, so later
     * fast-filter rebuilds sort by the stored pings instead of pinging again.
     */
    public Boolean pingsMeasured;
    /**
     * Number of ping results stored since the current ping run began.
     */
    public int pingCount;

    public ServerListPresenterImpl(Preferences preferences,
                                   SettingPreferences settingPreferences,
                                   Repository repository) {
        servers = new ArrayList<>();
        searchQuery = "";
        pingsMeasured = false;
        activeFilter = Filter.ALL;
        pingCount = 0;
        this.repository = repository;
        this.preferences = preferences;
        this.settingPreferences = settingPreferences;
    }

    @Override
    public void attach(ServerListView baseView) {
        super.attach(baseView);
        // showLoading fires on subscribe, so the view's adapters must exist before attach is
        // called; both the success and the error path hide loading again.
        disposables.add(repository.getServers(false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> view.showLoading()).subscribe(servers -> {
                    view.hideLoading();
                    this.servers = (List) servers;
                    refreshList(false, false);
                }, throwable -> {
                    view.hideLoading();
                    view.showError();
                }));
        userStatus = repository.getAccountType() == 0 ? Status.FREE : Status.PRO;
    }

    @Override
    public void setSearchQuery(String query) {
        searchQuery = query;
        refreshList(false, false);
    }


    @Override
    public void setFilter(Filter filter) {
        activeFilter = filter;
        refreshList(false, false);
    }

    @Override
    public void clearSearch() {
        searchQuery = "";
        refreshList(false, false);
    }
    @Override
    public void selectServer(Server server) {
        if (!isViewAttached()) return;
        // A FREE account that taps a non-FREE server gets the purchase screen; otherwise the App
        // flags are set (the fragment's scroll logic reads App.serverSelected) and the dashboard
        // opens.
        if (userStatus == Status.FREE && server.getStatus() != Status.FREE) {
            view.showServerPurchase(server);
        } else {
            App.selectedServer = server;
            App.serverChanged = true;
            App.serverSelected = true;
            view.openDashboard(server.getIp());
        }
    }

    @Override
    public void toggleFavorite(Server server) {
        if (!isViewAttached()) return;
        // Favorites are stored by IP. commit writes the new set before refreshList runs, and
        // refreshList reads the favorites back through getFavorites().
        ArrayList favorites = preferences.getFavorites();
        if (favorites.contains(server.getIp())) {
            favorites.remove(server.getIp());
        } else {
            favorites.add(server.getIp());
        }
        preferences.sharedPreferences.edit().putStringSet("key_favorite",
                new HashSet<>(favorites)).commit();
        refreshList(false, false);
    }

    /**
     * suggest rebuilds the search suggestions, and ping saves the ping time and pushes the
     * measured servers to the repository; only loadServers and the finished ping run pass true.
     */
    public void refreshList(boolean suggest, boolean ping) {
        if (ping) {
            String protocolId = Protocol.fromId(settingPreferences
                    .getSelectedProtocol()).name;
            settingPreferences.savePingTime(Calendar
                    .getInstance().getTimeInMillis(), protocolId);
            repository.updateServers(servers);
        }
        ArrayList favoriteIps = preferences.getFavorites();
        List serverList = new ArrayList<>();
        // Collects every service tag across all servers, splitting on commas with optional spaces;
        // "a, b,c" gives a, b and c.
        final HashSet<String> serverServices = new HashSet<>();
        for (Iterator iterator = servers.iterator(); iterator.hasNext(); ) {
            Server server = (Server) iterator.next();
            if(server.getServices() != null) {
                serverServices.addAll(new HashSet<>
                        (Arrays.asList(server.getServices().split(",\\s*"))));
            }
            // The view gets copies of the servers. The held server's favorite flag is cleared
            // first, so each copy's flag comes only from the current favorite IPs.
            server.setFavorite(false);
            Server cloneServer = new Server(server);
            Iterator iterator1 = favoriteIps.iterator();
            while (iterator1.hasNext()) {
                if (server.getIp().equals(iterator1.next())) {
                    cloneServer.setFavorite(true);
                    break;
                }
            }
            serverList.add(cloneServer);
        }
        // Search is a case-insensitive substring match on the server's name or on its services
        // string (the tags the suggestions offer).
        if (!searchQuery.isEmpty()) {
            String query = searchQuery.toLowerCase();
            serverList.removeIf(server -> !((Server) server).getName().toLowerCase().contains(query)
                    && (((Server) server).getServices() == null
                    || !((Server) server).getServices().toLowerCase().contains(query)));
        }
        if (activeFilter != Filter.ALL) {
            if (activeFilter == Filter.PRO) {
                serverList.removeIf(server -> ((Server) server).getStatus() != Status.PRO);
            }
            if (activeFilter == Filter.FREE) {
                serverList.removeIf(server -> ((Server) server).getStatus() != Status.FREE);
            }
            if (activeFilter == Filter.FAST) {
                // On the first fast-filter pass, the list is shown in its current order while the
                // pings run in the background.
                if (!pingsMeasured) {
                    pingCount = 0;
                    if (isViewAttached()) {
                        view.dismissDialog();
                    }
                    ArrayList ipList = new ArrayList<>();
                    Iterator iterator2 = servers.iterator();
                    while (iterator2.hasNext()) {
                        // Each server IP is pinged as an http URL on a background thread; each
                        // result is stored on its server. The list is then rebuilt on the main
                        // thread with ping=true.
                        ipList.add("http://" + ((Server) iterator2.next()).getIp());
                    }
                    // With no servers, no run starts and pingsMeasured stays false.
                    if (!ipList.isEmpty()) {
                        // Measure pings off the main thread, then rebuild the list on it
                        new Thread(() -> {
                            PingHelper.pingAll(ipList, new PingHelper.PingListener() {
                                @Override
                                public void onPingSuccess(long pingMillis, String url) {
                                    // Results move to the main thread, so setPing never runs at
                                    // the same time as refreshList. Main-thread tasks run in the
                                    // order they were posted, so results posted before pingAll
                                    // returns are stored before the rebuild. A failed ping is
                                    // stored as 999 ms.
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> setPing(url, pingMillis));
                                }

                                @Override
                                public void onPingError(String url, String exceptionMessage) {
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> setPing(url, 999));
                                }
                            });
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                pingsMeasured = true;
                                refreshList(false, true);
                            });
                        }).start();
                    }
                } else {
                    // Sorts by ping in ascending order: 40 ms comes before 120 ms, and failures
                    // stored as 999 end up last.
                    Collections.sort(serverList, (first, second) ->
                            Float.compare(((Server) first).getPing(), ((Server) second).getPing()));
                }
            }
        }
        if (isViewAttached()) {
            if (ping) {
                view.hideLoading();
            }
            view.showServers(serverList);
        }
        try {
            // Suggestions change only when suggest is true; an empty tag set sends null, which
            // hides the suggestion row. The try block prints and ignores any exception these calls
            // throw.
            if (suggest && !serverServices.isEmpty()) {
                ArrayList suggestions = new ArrayList<>(serverServices);
                if (isViewAttached()) {
                    view.showSearchSuggestions(suggestions);
                }
            } else if (suggest) {
                view.showSearchSuggestions(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isViewAttached()) {
            // The view receives 1 while a search query is set and 0 otherwise.
            int filterCode = !searchQuery.isEmpty() ? 1 : 0;
            view.showFilterCount(filterCode);
        }
    }

    /**
     * Stores a measured ping, and the signal it grades to, on the server with this http URL.
     */
    public void setPing(String url, long pingMillis) {
        // Counts every result, including one whose URL matches no server; only the first server
        // whose http URL matches gets the value.
        pingCount++;
        for (Object item : servers) {
            Server server = (Server) item;
            if (("http://" + server.getIp()).equals(url)) {
                server.setPing(pingMillis);
                server.setSignal(PingUtils.getSignal(pingMillis));
                break;
            }
        }
    }

    @Override
    public void loadServers() {
        // A fresh fetch replaces the held list and rebuilds with suggest=true; the refresh spinner
        // stops on both success and error.
        disposables.add(repository.refreshServers()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(servers -> {
                    this.servers = (List) servers;
                    refreshList(true, false);
                    if (isViewAttached()) {
                        view.setRefreshing(false);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        view.setRefreshing(false);
                        view.showError();
                    }
                }));
    }

}
