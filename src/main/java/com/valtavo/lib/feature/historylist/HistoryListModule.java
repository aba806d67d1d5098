package com.valtavo.lib.feature.historylist;

import com.valtavo.lib.data.repo.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class HistoryListModule {

    @Provides
    public HistoryListPresenter providePresenter(Repository repository) {
        return new HistoryListPresenterImpl(repository);
    }
}
