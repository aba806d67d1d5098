package com.valtavo.lib.feature.removead;

import com.valtavo.lib.data.repo.Repository;

import dagger.Module;
import dagger.Provides;

@Module
public class RemoveAdModule {

    @Provides
    public RemoveAdPresenter providePresenter(Repository repository) {
        return new RemoveAdPresenterImpl(repository);
    }
}
