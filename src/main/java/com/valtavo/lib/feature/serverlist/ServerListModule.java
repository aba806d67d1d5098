package com.valtavo.lib.feature.serverlist;

import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.util.PingUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class ServerListModule {

    @Provides
    public ServerListPresenter providePresenter(Repository repository, Preferences preferences,
                                                SettingPreferences settingPreferences, PingUtils pingUtils) {
        return new ServerListPresenterImpl(preferences, settingPreferences, repository);
    }
}
