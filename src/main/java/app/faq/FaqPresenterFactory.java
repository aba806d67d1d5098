/*
 * Provider that builds a FaqPresenter from the repository and settings providers.
 */
package app.faq;

import javax.inject.Provider;

import com.valtavo.lib.AppSettings;
import app.repository.impl.ServerCallback;

public final class FaqPresenterFactory implements Provider {
    public final FaqModule module;
    public final Provider<ServerCallback> repositoryProvider;
    public final Provider<AppSettings> settingsProvider;

    public FaqPresenterFactory(FaqModule faqModule, Provider<ServerCallback> repositoryProvider, Provider<AppSettings> settingsProvider) {
        this.module = faqModule;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Each call asks both providers again and returns a new presenter. Callers that need one
     * shared presenter must keep the returned object.
     */
    @Override
    public Object get() {
        ServerCallback serverCallback = this.repositoryProvider.get();
        AppSettings appSettings = this.settingsProvider.get();
        return new FaqPresenter(serverCallback, appSettings);
    }
}
