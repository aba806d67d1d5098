/*
 * Success callback for the ad settings. It stores them on the presenter and saves them through
 * AppSettings with Gson. It then changes app state by the getGoogle() value, and finally starts
 * server selection.
 */
package app.dashboard;

import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.AdSettings;

import com.valtavo.lib.AppSettings;
import com.valtavo.lib.injection.NetworkModule;
import com.valtavo.lib.data.repo.RepositoryImpl;
import io.reactivex.functions.Consumer;

public final class AdSettingsConsumer implements Consumer {
    public final DashboardPresenter presenter;

    public AdSettingsConsumer(DashboardPresenter dashboardPresenter) {
        this.presenter = dashboardPresenter;
    }

    @Override
    public final void accept(Object obj) {
        DashboardPresenter dashboardPresenter = this.presenter;
        AdSettings adSettings = dashboardPresenter.adSettings = (AdSettings) obj;
        RepositoryImpl repository = (RepositoryImpl) dashboardPresenter.apiService;
        new AppSettings(repository.preferences, new Gson()).saveAdSettings(adSettings);
        // App.delLib records which branch ran last, so each branch fires only when getGoogle()
        // changes. For example, two 1 values in a row call call(false) once. Any value other than
        // 0 or 1 changes nothing here.
        if (dashboardPresenter.adSettings.getGoogle() == 1 && !App.delLib) {
            ((RepositoryImpl) dashboardPresenter.apiService).call(false);
            App.delLib = true;
        }
        if (dashboardPresenter.adSettings.getGoogle() == 0 && App.delLib) {
            NetworkModule.initCert(App.context);
            App.delLib = false;
        }
        // This runs whatever the settings were, and ErrorConsumer makes the same call on failure,
        // so server selection starts on both paths.
        dashboardPresenter.initServerSelection();
    }
}
