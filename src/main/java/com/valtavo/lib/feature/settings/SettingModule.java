package com.valtavo.lib.feature.settings;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingModule {

    @Provides
    public SettingPresenter provideSettingPresenter(Repository repository, SettingPreferences settingPreferences) {
        return new SettingPresenterImpl(repository, settingPreferences);
    }
}
