/*
 * Keeps the settings screen and the stored preferences in step. attach pushes the saved server,
 * every flag, the selected protocol and the ad-settings availability to the view; the setters
 * write values back through SettingPreferences. Sort-by-ping and group-by-country exclude each
 * other, each turning the other off when switched on. attach and a protocol change start
 * loadServers, which fills servers asynchronously.
 */
package com.valtavo.lib.feature.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavo.lib.App;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.util.Protocol;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {

    public final Repository repository;
    public final SettingPreferences preferences;
    /**
     * Last list delivered by loadServers; null until a load succeeds, and a failed load leaves it
     * unchanged.
     */
    public List<Server> servers;
    /**
     * Set in attach: account type 0 gives FREE, any other value PRO.
     */
    public Status status;
    /**
     * Saved server read in attach; when null the view is not asked to show one.
     */
    public Server server;

    public SettingPresenterImpl(Repository repository, SettingPreferences preferences) {
        new ArrayList<>();
        this.repository = repository;
        this.preferences = preferences;
    }

    @Override
    public final void attach(SettingView view) {
        super.attach(view);
        status = repository.getAccountType() == 0 ? Status.FREE : Status.PRO;
        server = preferences.getSavedServer();
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        if (server != null && isViewAttached()) {
            view.showServer(server);
        }
        // These defaults decide what a fresh install shows: start VPN, ping server, group by
        // country and English off; the other three on, which already keeps sort and group
        // exclusive.
        boolean startVpn = sharedPreferences.getBoolean("key_start_vpn", false);
        if (isViewAttached()) {
            view.showStartVpn(startVpn);
        }
        boolean pingServer = sharedPreferences.getBoolean("key_ping_server", false);
        if (isViewAttached()) {
            view.showPingServer(pingServer);
        }
        boolean findMinClientsServer = sharedPreferences.getBoolean("key_find_min_clients_server", true);
        if (isViewAttached()) {
            view.showFindMinClientsServer(findMinClientsServer);
        }
        boolean shouldDisconnectNotify = sharedPreferences.getBoolean("key_disconnect_notify", true);
        if (isViewAttached()) {
            view.showDisconnectNotify(shouldDisconnectNotify);
        }
        boolean isSortByPing = sharedPreferences.getBoolean("key_sort_by_ping", true);
        if (isViewAttached()) {
            view.showSortByPing(isSortByPing);
        }
        // This key string must stay identical to the one setGroupByCountry writes, or the stored
        // choice is never read back.
        boolean isGroupByCountry = sharedPreferences.getBoolean("key_group_by_coutry", false);
        if (isViewAttached()) {
            view.showGroupByCountry(isGroupByCountry);
        }
        boolean isEng = sharedPreferences.getBoolean("key_eng", false);
        if (isViewAttached()) {
            view.showEng(isEng);
        }
        int selectedProtocol = preferences.getSelectedProtocol();
        view.showProtocol(selectedProtocol);

        boolean shouldPushAlways = preferences.isPushAlways();
        if(isViewAttached()) {
            view.showOptionEnabled(shouldPushAlways);
        }

        loadServers();

        AdSettings adSettings = preferences.getAdSettings();

        // A protocol counts as configured only when its pro start server, free start server and
        // fip entries are all non-null.
        boolean openvpn = adSettings.getStartProServer() != null
                && adSettings.getStartFreeServer() != null
                && adSettings.getFip() != null;
        boolean ss = adSettings.getSsStartProServer() != null
                && adSettings.getSsStartFreeServer() != null
                && adSettings.getSsFip() != null;
        boolean wg = adSettings.getWgStartProServer() != null
                && adSettings.getWgStartFreeServer() != null
                && adSettings.getWgFip() != null;

        // OpenVPN stays enabled unless another protocol is configured
        boolean enableServer = (ss || wg) ? openvpn : true;

        // Example: only ss configured gives (false, true, false); nothing configured gives (true,
        // false, false).
        if (isViewAttached()) {
            view.showServerAvailability(enableServer, ss, wg);
        }
    }

    @Override
    public final void setStartVpn(boolean isStartWithVpn) {
        preferences.sharedPreferences.edit().putBoolean("key_start_vpn", isStartWithVpn).apply();
        // Switching on also resets the shared App.autoStartDone flag to false; switching off
        // leaves that flag as it is.
        if(isStartWithVpn) {
            App.autoStartDone = false;
        }
    }

    @Override
    public final void setFindMinClientsServer(boolean isHighSpeed) {
        // Enabling calls disableStartVpn(false) on the view; disabling makes no view call, and the
        // value is saved either way.
        if (isHighSpeed && isViewAttached()) {
            view.disableStartVpn(false);
        }
        preferences.sharedPreferences.edit().putBoolean("key_find_min_clients_server", isHighSpeed).apply();
    }

    @Override
    public final void setPingServer(boolean isChecked) {
        if (isChecked && isViewAttached()) {
            view.disableStartVpn(false);
        }
        preferences.sharedPreferences.edit().putBoolean("key_ping_server", isChecked).apply();
    }

    @Override
    public final void setProtocol(Protocol protocol) {
        int selectedProtocol = preferences.getSelectedProtocol();
        // Compared with the stored id before the save below overwrites it, so picking the current
        // protocol again skips the reload.
        if(selectedProtocol != protocol.id) {
            loadServers();
        }
        preferences.saveSelectedProtocol(protocol.id);
    }

    @Override
    public final void refreshProtocol() {
        int selectedProtocol = preferences.getSelectedProtocol();
        view.showProtocol(selectedProtocol);
    }

    @Override
    public final void setSortByPing(boolean isSortByPing) {
        preferences.sharedPreferences.edit().putBoolean("key_sort_by_ping", isSortByPing).apply();
        // Turning sort on stores group as false and unchecks it; the calls end there because
        // setGroupByCountry(false) skips its own branch. Turning sort off leaves group alone.
        if (isSortByPing) {
            setGroupByCountry(false);
            view.showGroupByCountry(false);
        }
    }

    @Override
    public final void setGroupByCountry(boolean isGroupByCountry) {
        preferences.sharedPreferences.edit().putBoolean("key_group_by_coutry", isGroupByCountry).apply();
        // Mirror of setSortByPing: turning group on clears and unchecks sort.
        if (isGroupByCountry) {
            setSortByPing(false);
            view.showSortByPing(false);
        }
    }

    /**
     * Takes the first emission of getServers(false), or an empty list if the source completes
     * without one, works on the IO scheduler and delivers success or error on the main thread; the
     * subscription is kept in the inherited disposables.
     */
    public final void loadServers() {
        disposables.add(
                repository.getServers(false)
                        .first(new ArrayList<>())
                        .flatMap(this::prepareServers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLoadServersSuccess, this::onLoadServersError)
        );
    }

    private Single<List<Server>> prepareServers(List<Server> result) {
        return Single.just(result);
    }

    private void onLoadServersSuccess(List<Server> result) {
        this.servers = result;
        showServers();
    }

    private void showServers() {
        if (!isViewAttached()) {
            return;
        }
    }

    private void onLoadServersError(Throwable throwable) {
        throwable.printStackTrace();
        showServers();
    }

    @Override
    public final void openDetails() {
        if (isViewAttached()) {
             view.navigateToDetails();
        }
    }

    @Override
    public final void setDisconnectNotify(boolean b) {
        preferences.sharedPreferences.edit().putBoolean("key_disconnect_notify", b).apply();
    }

    @Override
    public final void setPushAlways(boolean b) {
        // Unlike the other setters this writes to the "preference_setting" file opened with
        // MODE_MULTI_PROCESS and saves with commit, which writes synchronously, instead of apply.
        preferences.context.getSharedPreferences("preference_setting", Context.MODE_MULTI_PROCESS).edit().putBoolean("key_push_always", b).commit();
    }

    @Override
    public final void setEng(boolean b) {
        preferences.sharedPreferences.edit().putBoolean("key_eng", b).apply();
    }
}
