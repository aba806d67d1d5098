package com.valtavo.lib.feature.vpndiagnostics;

import android.content.Context;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

/**
 * Dependency module of the diagnostics screen: builds its presenter.
 */
public class VpnDiagnosticsModule {

    public VpnDiagnosticsPresenter providePresenter(Repository repository, SettingPreferences settingPreferences, Context context) {
        return new VpnDiagnosticsPresenterImpl(repository, settingPreferences, context);
    }
}
