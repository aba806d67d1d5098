/*
 * Reads and writes the private SharedPreferences file "preference_setting". Servers, ad settings
 * and filtered apps are stored as Gson JSON, and flags, times and counters are stored as
 * primitives. Protocol choice drives several getters: below Android M the protocol is forced to 0,
 * which makes usesDefaultProtocol true and selects the empty key prefix and the plain ping-time
 * key. Some writes use commit and others use apply. Time-limited values are returned only while
 * fresh, and the first-start and first-launch times are created lazily.
 */
package com.valtavo.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.FilteredApps;
import com.valtavo.lib.data.pojo.Server;

import com.google.gson.Gson;
import com.valtavo.lib.util.DateUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The "preference_setting" file (as SettingPreferences) read by the navigation screen.
 */
public class AppSettings {
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final Gson serializer;

    public AppSettings(Context context, Gson serializer) {
        // Both fields point at the same SharedPreferences object, so reads and writes through
        // either name act on the same file.
        prefs = preferences = context.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        this.serializer = serializer;
    }

    public void saveSelectedProtocol(int protocol) {
        // commit writes synchronously, so the protocol is stored before this returns; saveTheme
        // uses the asynchronous apply instead.
        preferences.edit().putInt("key_selected_protocol", protocol).commit();
    }

    public void setFcEnabled(boolean enabled) {
        preferences.edit().putBoolean("key_fc", enabled).commit();
    }

    public void saveTheme(int theme) {
        preferences.edit().putInt("key_theme", theme).apply();
    }

    public void markFirstStart() {
        preferences.edit().putLong("key_first_start", new Date().getTime()).apply();
    }

    public void saveAdSettings(AdSettings adSettings) {
        // Stamps the first-start time when it is still unset, so the saved ad settings always
        // carry a nonzero start time.
        if (getFirstStartTime() == 0) {
            markFirstStart();
        }
        adSettings.setStartTime(getFirstStartTime());
        preferences.edit().putString("key_ad_setting", serializer.toJson(adSettings)).commit();
        // Records when the ad settings were last saved; getLastUpdate returns 0 until the first
        // save.
        preferences.edit().putLong("key_last_update", System.currentTimeMillis()).apply();
    }

    public boolean usesDefaultProtocol() {
        // Below Android M getSelectedProtocol already reports 0, so only protocol 0 counts as the
        // default there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getSelectedProtocol() == 0;
    }

    public int getTheme() {
        return preferences.getInt("key_theme", 0);
    }

    public boolean isFindMinClientsServer() {
        return preferences.getBoolean("key_find_min_clients_server", true);
    }

    public int getProtocolForDefault() {
        return preferences.getInt("protocol_for_default", 0);
    }

    public long getLastUpdate() {
        return preferences.getLong("key_last_update", 0);
    }

    public boolean isSortByPing() {
        return preferences.getBoolean("key_sort_by_ping", true);
    }

    public int getSelectedProtocol() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0 : preferences.getInt("key_selected_protocol", 0);
    }

    public boolean isGroupByCountry() {
        return preferences.getBoolean("key_group_by_coutry", false);
    }

    public boolean isEnglish() {
        return preferences.getBoolean("key_eng", false);
    }

    /** The English-locale switch, as the navigation screen asks for it. */
    public boolean isEnabled() {
        return isEnglish();
    }

    public String getKeyPrefix() {
        // The default protocol uses no prefix; any other protocol uses "ss_".
        return usesDefaultProtocol() ? "" : "ss_";
    }

    public Server getConnectServer() {
        String string = preferences.getString("key_connect_server", "");
        // An empty stored string means no server and yields null; Gson parse errors are not caught
        // here, unlike in getServer.
        return string.isEmpty() ? null : serializer.fromJson(string, Server.class);
    }

    public Server getServer() {
        String string = preferences.getString("key_server", "");
        // Any parsing exception is swallowed, so malformed JSON returns null, the same as no saved
        // server.
        try {
            if (!string.isEmpty())
                return serializer.fromJson(string, Server.class);
        } catch (Exception ignore) {
        }
        return null;
    }

    public void saveServer(Server server) {
        String serverJson = serializer.toJson(server);
        preferences.edit().putString("key_server", serverJson).apply();
        // Stores the protocol that was selected when this server was saved, which
        // getProtocolForDefault reads back.
        preferences.edit().putInt("protocol_for_default", getSelectedProtocol()).apply();
    }

    public long getLastRateUsCounter() {
        return preferences.getLong("key_last_rate_us_counter", 0);
    }

    public AdSettings getAdSettings() {
        String string = preferences.getString("key_ad_setting", "");
        // Returns null when no ad settings have been saved yet.
        return string.isEmpty() ? null : serializer.fromJson(string, AdSettings.class);
    }

    public boolean isFcEnabled() {
        return preferences.getBoolean("key_fc", false);
    }


    public String getRecentKeyS() {
        long time = preferences.getLong("key_s_time", 0);
        // If key_s_time was never written it reads as 0, so delta becomes the whole current epoch
        // time, far above the limit, and "" is returned.
        long delta = System.currentTimeMillis() - time;
        // the stored key is only returned while it is younger than 86,220,000 ms
        if (delta > 8.622E7) return "";
        return preferences.getString("key_s", "");
    }

    public long getFirstStartTime() {
        return preferences.getLong("key_first_start", 0);
    }

    public void saveCode(String code) {
        preferences.edit().putString("key_code", code).apply();
    }

    public Set<String> getReportSet() {
        Set<String> reportSet = preferences.getStringSet("key_report_set", null);
        long time = preferences.getLong("key_report_set_time", 0);
        // Once DateUtils.isExpired reports the saved time as expired, stored entries are ignored
        // and an empty set is returned.
        if (DateUtils.isExpired(time)) return new HashSet<>();
        return reportSet == null ? new HashSet<>() : reportSet;
    }

    public boolean isPingServer() {
        return preferences.getBoolean("key_ping_server", false);
    }

    public void saveAction(String action) {
        preferences.edit().putString("key_action", action).apply();
    }

    public void saveForceKey(String forceKey) {
        // The time and the force key are written in two separate apply edits under key_v_time and
        // key_force_key.
        preferences.edit().putLong("key_v_time", System.currentTimeMillis()).apply();
        preferences.edit().putString("key_force_key", forceKey).apply();
    }

    public void saveFaq(String url) {
        preferences.edit().putLong("key_faq_time", System.currentTimeMillis()).apply();
        preferences.edit().putString("key_faq", url).apply();
    }

    public long getFirstLaunchTime() {
        long time = preferences.getLong("key_first_launch_2", 0);
        // The first call stores the current time; every later call returns that same stored value.
        if (time == 0) {
            time = System.currentTimeMillis();
            preferences.edit().putLong("key_first_launch_2", time).apply();
        }
        return time;
    }

    public long getPingTime() {
        // Default and "ss" protocols keep separate ping times, chosen by the same test as
        // getKeyPrefix.
        return preferences.getLong(usesDefaultProtocol() ? "key_ping_time" : "key_ping_time_ss", 0);
    }

    public long getLeftTime() {
        return preferences.getLong("key_left_time", 0);
    }

    public long getAdsTime() {
        return preferences.getLong("key_ads_time", 0);
    }

    public FilteredApps getFilteredApps() {
        String json = preferences.getString("key_vpn_filter", "");
        FilteredApps filteredApps;
        if (json.isEmpty()) {
            // Nothing stored yields a fresh FilteredApps, whose apps set is made non-null just
            // below before anything is added to it.
            filteredApps = new FilteredApps();
        } else {
            filteredApps = serializer.fromJson(json, FilteredApps.class);
        }

        if (filteredApps.getApps() == null) filteredApps.setApps(new HashSet<>());
        // Unless key_package_off is stored as false, the key_this_package value (or "" if unset)
        // is added to the returned set; the addition is not written back to preferences.
        if (preferences.getBoolean("key_package_off", true))
            filteredApps.getApps().add(preferences.getString("key_this_package", ""));

        return filteredApps;
    }
}
