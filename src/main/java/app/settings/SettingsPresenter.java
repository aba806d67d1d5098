/*
 * Loads saved settings into the settings screen and writes user changes back to the AppSettings
 * preferences. attachView must run first: it creates the subscription container, works out FREE or
 * PRO status, restores every widget and then calls loadServers, which needs both. Loaded lists are
 * filtered against that status and stored in servers by ServerListConsumer. The setters keep
 * sort-by-ping and group-by-country exclusive and dim the default server when an automatic choice
 * is turned on.
 */
package app.settings;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

import com.valtavo.lib.feature.base.BaseView;
import app.base.BasePresenter;

import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;

import app.AppSettings;

import app.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingsPresenter extends BasePresenter<SettingsView> {
    public final ServerCallback dataSource;
    public Server selectedServer;
    /**
     * Starts empty so the picker's isEmpty check holds before any list arrives.
     */
    public List<Server> servers = new ArrayList<>();

    public final AppSettings settings;
    /**
     * Read by ServerStatusFilter for each server; set in attachView.
     */
    public Status status;

    public SettingsPresenter(ServerCallback dataSource, AppSettings settings) {
        this.dataSource = dataSource;
        this.settings = settings;
    }

    @Override
    public void attachView(BaseView baseView) {
        view = (SettingsView) baseView;
        subscription = new k.a.w.b();
        // Subscription status 0 means FREE, any other value PRO.
        status = ((RepositoryImpl) dataSource).getSubscriptionStatus() == 0 ? Status.FREE : Status.PRO;
        selectedServer = settings.getSelectedServer();
        if (selectedServer != null && hasView()) ((SettingsFragment) view).showServerName(selectedServer);
        boolean b = settings.preferences.getBoolean("key_start_vpn", false);
        if (hasView()) ((SettingsFragment) view).startupCheckBox.setChecked(b);
        b = settings.isPingServer();
        if (hasView()) {
            SettingsFragment fragment = (SettingsFragment) view;
            fragment.pingServerRadio.setChecked(b);
            // An active auto mode dims the default-server row; passing false leaves the restored
            // radios as they are.
            if (b) fragment.setDefaultServerSelected(false);
        }
        b = settings.isFindMinClients();
        if (hasView()) {
            SettingsFragment fragment = (SettingsFragment) view;
            fragment.minClientsRadio.setChecked(b);
            if (b) fragment.setDefaultServerSelected(false);
        }
        b = settings.preferences.getBoolean("key_disconnect_notify", true);
        if (hasView()) ((SettingsFragment) view).disconnectNotifyCheckBox.setChecked(b);
        b = settings.isSortByPing();
        if (hasView()) ((SettingsFragment) view).sortByPingCheckBox.setChecked(b);
        b = settings.isGroupByCountry();
        if (hasView()) ((SettingsFragment) view).groupByCountryCheckBox.setChecked(b);
        b = settings.isEnglish();
        if (hasView()) ((SettingsFragment) view).engCheckBox.setChecked(b);
        boolean ovpn = settings.isOvpn();
        SettingsFragment fragment = (SettingsFragment) view;
        fragment.ovpnRadio.setChecked(ovpn);
        fragment.ssRadio.setChecked(!ovpn);
        loadServers();
    }

    /**
     * Each call adds a new pipeline to subscription, which exists only after attachView; lists go
     * on to ServerListConsumer and failures to ErrorHandler.
     */
    public final void loadServers() {
        k.a.r_2 source = ((RepositoryImpl) dataSource).getServers(false)
                .c(new ArrayList<>());
        subscription.c(new k.a.z.e.e.k_2<>(source, new ServerListMapper(this))
                .c(Schedulers.io)
                .h(new ServerListConsumer(this), new ErrorHandler(this)));
    }

    public void setGroupByCountry(boolean b) {
        settings.preferences.edit().putBoolean("key_group_by_coutry", b).apply();
        if (b) {
            // No recursion back: setSortByPing(false) stores false and skips its own branch.
            // Enabling grouping thus stores group true, sort false, and unchecks the sort box.
            setSortByPing(false);
            ((SettingsFragment) view).sortByPingCheckBox.setChecked(false);
        }
    }

    public void setFindMinClients(boolean b) {
        // Enabling dims the default server; disabling only stores false, and the radio listeners
        // decide whether to highlight it again.
        if (b)
            if (hasView())
                ((SettingsFragment) view).setDefaultServerSelected(false);
        settings.preferences.edit().putBoolean("key_find_min_clients_server", b).apply();
    }

    public void setPingServer(boolean b) {
        if (b)
            if (hasView())
                ((SettingsFragment) view).setDefaultServerSelected(false);
        settings.preferences.edit().putBoolean("key_ping_server", b).apply();
    }

    public void setSortByPing(boolean b) {
        settings.preferences.edit().putBoolean("key_sort_by_ping", b).apply();
        if (b) {
            setGroupByCountry(false);
            ((SettingsFragment) view).groupByCountryCheckBox.setChecked(false);
        }
    }
}
