package com.valtavo.lib.feature.faq;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class FaqModule {

    @Provides
    public FaqPresenter provideSettingPresenter(Repository repository, SettingPreferences settingPreferences) {
        return new FaqPresenterImpl(repository, settingPreferences);
    }
}
