/*
 * Applies ad settings delivered to the presenter: it sets App.reconnecting, lets the fragment open
 * navigation and keeps the settings on the presenter. When allowed, it also saves them and toggles
 * notification setup by the google flag. It may then re-select the current server or show the
 * server list, depending on shared App flags and refreshServers.
 */
package app.dashboard;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.AdSettings;

import java.util.Objects;

import app.AppPreferences;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.util.NetworkUtils;
import g.d.e.q_2;

public final class SettingsLoadedConsumer implements k.a.y.b {

    public final DashboardPresenter presenter;

    public final boolean refreshServers;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        boolean refreshServers = this.refreshServers;
        AdSettings adSettings = (AdSettings) obj;
        Objects.requireNonNull(presenter);
        App.reconnecting = true;
        // Settings are stored only when the last connection is older than a minute and no VPN is up
        boolean shouldSave = true;
        // Example: a last connect 45000 ms ago, or an active connection marked by
        // App.nativeLoaded, keeps the settings in memory only.
        if (System.currentTimeMillis() - presenter.preferences.getLastConnectTime() <= 60000 || App.nativeLoaded) {
            shouldSave = false;
        }
        // A null view throws inside this try and is ignored, so the settings are still applied.
        try {
            ((DashboardFragment) presenter.view).openNavigationIfReady();
        } catch (Exception unused) {
        }
        presenter.adSettings = adSettings;
        if (shouldSave) {
            RepositoryImpl repositoryImpl = (RepositoryImpl) presenter.apiService;
            new AppPreferences(repositoryImpl.context, new q_2()).saveAdSettings(adSettings);
            // google == 1 with notifications not ready calls reserveCompletable(false); google ==
            // 0 with them ready resets through NetworkUtils. App.notificationsReady keeps each
            // step from repeating.
            if (presenter.adSettings.getGoogle() == 1 && !App.notificationsReady) {
                ((RepositoryImpl) presenter.apiService).reserveCompletable(false);
                App.notificationsReady = true;
            }
            if (presenter.adSettings.getGoogle() == 0 && App.notificationsReady) {
                NetworkUtils.reset(App.appContext);
                App.notificationsReady = false;
            }
        }
        // With servers loaded and no connection, the remembered server is re-selected when
        // App.vpnActive is set; otherwise the list is shown if App.showNativeAds is set.
        if (!presenter.servers.isEmpty() && !App.nativeLoaded) {
            if (App.selectedServer != null && App.vpnActive) {
                presenter.selectServer(App.selectedServer);
            } else if (App.showNativeAds) {
                presenter.showServerList();
            }
        }
        // This shows the list regardless of the checks above, so the list can be shown twice in
        // one call.
        if (refreshServers) {
            presenter.showServerList();
        }
    }

    public SettingsLoadedConsumer(DashboardPresenter presenter, boolean refreshServers) {
        this.presenter = presenter;
        this.refreshServers = refreshServers;
    }
}
