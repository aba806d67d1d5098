package com.valtavo.lib.feature.settings;

import android.content.Intent;

import com.valtavo.lib.consent.ConsentModeHelper;

/**
 * The end of the consent form opened from the settings screen: 0 after the form was closed
 * (its choices are stored), 1 when no form could be shown (the app's own privacy settings open).
 */
public final class DispatchRunnable implements Runnable {
    public final SettingFragment fragment;
    public final int id;

    public DispatchRunnable(SettingFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 0) {
            ConsentModeHelper.INSTANCE.applyStoredConsent();
        } else if (fragment.isAdded()) {
            fragment.startActivity(new Intent(fragment.requireContext(), PrivacySettingsActivity.class));
        }
    }
}
