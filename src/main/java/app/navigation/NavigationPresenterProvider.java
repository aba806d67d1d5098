package app.navigation;

import app.client.core.AppSettings;
import app.repository.impl.ServerCallback;

/**
 * Builds a new presenter from the repository and settings providers on every call.
 */
public final class NavigationPresenterProvider implements l.a.a<NavigationPresenter> {
    public final l.a.a<AppSettings> adsProvider;
    public final NavigationModule module;
    public final l.a.a<ServerCallback> userProvider;

    public NavigationPresenterProvider(NavigationModule navigationModule, l.a.a<ServerCallback> aVar, l.a.a<AppSettings> aVar2) {
        this.module = navigationModule;
        this.userProvider = aVar;
        this.adsProvider = aVar2;
    }

    @Override
    public NavigationPresenter get() {
        ServerCallback serverCallback = this.userProvider.get();
        AppSettings appSettings = this.adsProvider.get();
        return new NavigationPresenter(serverCallback, appSettings);
    }
}
