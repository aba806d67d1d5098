package com.valtavo.lib.feature.dashboard;

import com.valtavo.lib.Preferences;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.util.PingUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class DashboardModule {

    @Provides
    public DashboardPresenter providePresenter(Repository repository, PingUtils pingUtils,
                                               SettingPreferences settingPreferences, Preferences preferences) {
        return new DashboardPresenterImpl(preferences, settingPreferences, repository);
    }
}
