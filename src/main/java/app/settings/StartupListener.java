/*
 * Saves the startup checkbox to key_start_vpn; turning it on also sets App.showInterstitialAds to
 * false, while turning it off leaves that flag alone.
 */
package app.settings;

import android.widget.CompoundButton;

import com.valtavo.lib.App;

class StartupListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    StartupListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.settings.preferences.edit().putBoolean("key_start_vpn", isChecked).apply();
        if (isChecked) App.showInterstitialAds = false;
    }
}
