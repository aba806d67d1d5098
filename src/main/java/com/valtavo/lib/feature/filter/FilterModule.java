package com.valtavo.lib.feature.filter;

import com.valtavo.lib.data.repo.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class FilterModule {

    @Provides
    public FilterPresenter providePresenter(Repository repository) {
        return new FilterPresenterImpl(repository);
    }
}
