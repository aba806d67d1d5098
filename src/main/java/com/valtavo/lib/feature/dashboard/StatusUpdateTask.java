package com.valtavo.lib.feature.dashboard;

import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;

import java.sql.SQLException;

/**
 * A config or state for the connection screen, on the main thread, chosen by id:
 * 0 starts Shadowsocks with the config, 1 starts WireGuard with it, 2 handles an OpenVPN level.
 */
public final class StatusUpdateTask implements Runnable {
    public final DashboardFragment fragment;
    public final String value;
    public final int id;

    public StatusUpdateTask(DashboardFragment fragment, String value, int id) {
        this.fragment = fragment;
        this.value = value;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
                startShadowsocks();
                break;
            case 1:
                fragment.startWireGuard(value);
                break;
            default:
                DashboardFragment.onVpnLevelStatic(fragment, value);
                break;
        }
    }

    /**
     * Every profile link found in the config is saved with the current server name and the app
     * filter, and made the active profile before the launcher starts the tunnel.
     */
    @SuppressWarnings("unchecked")
    public void startShadowsocks() {
        DashboardFragment fragment = this.fragment;
        String config = value == null ? "" : value;
        for (Profile profile : Profile.findAllUrls(config)) {
            try {
                profile.name = fragment.getServerNameView().getText().toString();
                profile.individual = TextUtils.join("\n", fragment.settings.getFilteredApps().getApps());
                // Per-app filtering is turned on only when the filter list on the profile is not
                // empty; the listed apps bypass the tunnel.
                profile.proxyApps = !profile.individual.isEmpty();
                profile.bypass = true;
                ProfileManager.createProfile(profile);
                DataStore.setProfileId(profile.id);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        try {
            ((ActivityResultLauncher<Void>) fragment.getStartServiceLauncher()).launch(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the first connection as done in almost every case; the flag stays true only when
        // the activity exists, the connect ad is due and the flag is already false.
        if (fragment.getActivity() == null || !fragment.shouldShowAds()
                || fragment.settings.prefs.getBoolean("key_first_connection", true)) {
            fragment.settings.prefs.edit().putBoolean("key_first_connection", false).apply();
        }
    }
}
