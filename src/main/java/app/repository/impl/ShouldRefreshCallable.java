/*
 * Decides whether the server list should be reloaded, based on the active list's last load time
 * and its stored rows.
 */
package app.repository.impl;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;

import app.PreferencesStore;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ShouldRefreshCallable implements Callable {

    public final ServerRepository presenter;

    @Override
    public final Object call() {
        ServerRepository serverRepository = this.presenter;
        PreferencesStore preferencesStore = serverRepository.preferences;
        boolean isPrimaryServerList = serverRepository.settings.isPrimaryServerList();
        // The non-primary list reads key_last_load_time_ss; a missing key gives 0, which makes the
        // elapsed time huge.
        long lastLoadTime = preferencesStore.sharedPreferences.getLong(!isPrimaryServerList ? "key_last_load_time_ss" : "key_last_load_time", 0L);
        long time = new Date().getTime() - lastLoadTime;
        List<Server> list = (List) serverRepository.database.getServersByType(serverRepository.settings.getServerType()).b();
        boolean shouldRefresh = true;
        // Refresh is skipped only if rows exist, the load is at most one day (86,400,000 ms) old,
        // and either App.paused is set or listUpWhenStart is not 1.
        if (list.size() != 0 && ((App.paused || serverRepository.settings.getConfig().getListUpWhenStart() != 1) && time <= TimeUnit.DAYS.toMillis(1))) {
            shouldRefresh = false;
        }
        return Boolean.valueOf(shouldRefresh);
    }

    public ShouldRefreshCallable(ServerRepository serverRepository) {
        this.presenter = serverRepository;
    }
}
