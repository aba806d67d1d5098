package com.valtavo.lib.feature.settings;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valtavo.lib.App;
import com.valtavo.lib.consent.GoogleMobileAdsConsentManager;

/**
 * The settings screen's clickable entries, told apart by id.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int id;

    public SettingClickListener(SettingFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), PrivacySettingsActivity.class));
                break;
            case 1:
                fragment.presenter.setFindMinClientsServer(fragment.localRadio.isChecked());
                if (fragment.localRadio.isChecked() && fragment.globalRadio.isChecked()) {
                    fragment.globalRadio.setChecked(false);
                }
                if (!fragment.globalRadio.isChecked() && !fragment.localRadio.isChecked()) {
                    fragment.disableStartVpn(true);
                }
                break;
            case 2:
                fragment.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                break;
            case 3:
                fragment.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                break;
            case 4:
                GoogleMobileAdsConsentManager.INSTANCE.showConsentFormAgain(fragment.requireActivity(),
                        new DispatchRunnable(fragment, 0), new DispatchRunnable(fragment, 1));
                break;
            case 5:
                fragment.onClick(v);
                break;
            case 6:
            case 7:
            case 8:
                // The protocol cannot change while connected; its radio's listener restores it.
                if (App.isConnected) {
                    fragment.showToastText(fragment.getActivity(), "Disconnect before select");
                }
                break;
        }
    }
}
