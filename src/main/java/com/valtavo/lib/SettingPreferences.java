package com.valtavo.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.FaqQuestion;
import com.valtavo.lib.data.pojo.FilteredApps;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.util.DateUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingPreferences {

    public final SharedPreferences prefs;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;
    public final Gson gson;
    public final Context context;

    public SettingPreferences(Context context, Gson gson) {
        this.prefs = sharedPreferences = preferences = context.getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        this.gson = gson;
        this.context = context;
    }

    public final void saveForceKey(String forceKey) {
        prefs.edit().putLong("key_v_time", System.currentTimeMillis()).apply();
        prefs.edit().putString("key_force_key", forceKey).apply();
    }

    public final void saveAction(String action) {
        prefs.edit().putString("key_action", action).apply();
    }

    public final void saveCode(String code) {
        prefs.edit().putString("key_code", code).apply();
    }

    public final void savePingTime(long time, String tag) {
        prefs.edit().putLong("key_ping_time".concat(tag), time).apply();
    }

    public final void saveAdSettings(AdSettings adSettings) {
        long firstStart = prefs.getLong("key_first_start", 0);
        if (firstStart == 0) {
            prefs.edit().putLong("key_first_start", new Date().getTime()).apply();
        }
        adSettings.setStartTime(prefs.getLong("key_first_start", 0));
        prefs.edit().putString("key_ad_setting", gson.toJson(adSettings)).commit();
        prefs.edit().putLong("key_last_update", System.currentTimeMillis()).apply();
    }

    public final AdSettings getAdSettings() {
        String jsonR = prefs.getString("key_ad_setting", "");
        if (jsonR.isEmpty()) return null;
        return this.gson.fromJson(jsonR, AdSettings.class);
    }

    public final Set<String> getReportSet() {
        Set<String> stringSet = prefs.getStringSet("key_report_set", null);
        long timeTW = prefs.getLong("key_report_set_time", 0);
        if (DateUtils.isExpired(timeTW)) return new HashSet<>();
        if (stringSet != null) return stringSet;
        return new HashSet<>();
    }

    public final void addReportedItem(String uid) {
        Set<String> stringSet = getReportSet();
        stringSet.add(uid);
        prefs.edit().putLong("key_report_set_time", System.currentTimeMillis()).apply();
        prefs.edit().putStringSet("key_report_set", stringSet).apply();
    }

    public final String getSessionKey() {
        long time = prefs.getLong("key_s_time", 0);
        if (System.currentTimeMillis() - time > 8.622E07) return "";
        return prefs.getString("key_s", "");
    }

    public final void setSkipAppOpen(boolean turnOn) {
        SharedPreferences pref = context.getSharedPreferences("preference_setting", Context.MODE_MULTI_PROCESS);
        pref.edit().putBoolean("key_skip_app_open", turnOn).commit();
    }

    public final Server getConnectServer() {
        String jsonR = prefs.getString("key_connect_server", "");
        if (jsonR.isEmpty()) return null;
        return this.gson.fromJson(jsonR, Server.class);
    }

    public final int getServersCount() {
        return prefs.getInt("key_servers_count", 0);
    }

    public final boolean isSpecialPackage() {
        try {
            return context.getPackageName().equals("vpn.russia_sampleapp") || context.getPackageName().equals("vpn.usa_sampleapp");
        } catch (Exception e) {
            return false;
        }
    }

    public final void saveServer(Server server) {
        getDefaultProtocol();
        getSelectedProtocol();

        String s = gson.toJson(server);
        prefs.edit().putString("key_server", s).apply();
        prefs.edit().putInt("protocol_for_default", getSelectedProtocol()).apply();

        getDefaultProtocol();

        if (server != null) server.getIp();
    }

    public final Server getSavedServer() {
        try {
            String jsonR = prefs.getString("key_server", "");
            if (jsonR.isEmpty()) return null;
            return this.gson.fromJson(jsonR, Server.class);
        } catch (Exception e) {
            return null;
        }
    }

    public final FilteredApps getFilteredApps() {
        String s = prefs.getString("key_vpn_filter", "");
        FilteredApps filteredApps;

        if (s.isEmpty()) filteredApps = new FilteredApps();
        else filteredApps = gson.fromJson(s, FilteredApps.class);

        if (filteredApps.getApps() == null) filteredApps.setApps(new HashSet<>());
        if (prefs.getBoolean("key_package_off", true))
            filteredApps.getApps().add(prefs.getString("key_this_package", ""));
        return filteredApps;
    }

    public final long getLeftTime() {
        return prefs.getLong("key_left_time", 0);
    }

    public final void saveSelectedProtocol(int protocol) {
        int selectedProtocol = getSelectedProtocol();
        getDefaultProtocol();

        if (selectedProtocol == protocol) {
            return;
        }

        Log.getStackTraceString(new Throwable());

        prefs.edit().putInt("key_selected_protocol", protocol).commit();
    }

    public final int getSelectedProtocol() {
        int protocolValue = isSpecialPackage() ? 1 : 0;
        return prefs.getInt("key_selected_protocol", protocolValue);
    }

    public final boolean isOpenVpnSelected() {
        return getSelectedProtocol() == 0;
    }

    public final int getDefaultProtocol() {
        return prefs.getInt("protocol_for_default", 0);
    }

    public final String getProtocolName() {
        switch (getSelectedProtocol()) {
            case 0:
                return "openvpn";
            case 1:
                return "ss";
            case 2:
                return "wg";
        }
        return "openvpn";
    }

    public final String getProtocolPrefix() {
        switch (getSelectedProtocol()) {
            case 0:
                return "";
            case 1:
                return "ss_";
            case 2:
                return "wg_";
        }
        return "";
    }

    public final boolean isPushAlways() {
        SharedPreferences pref = context.getSharedPreferences("preference_setting", Context.MODE_MULTI_PROCESS);
        return pref.getBoolean("key_push_always", false);
    }

    public final void clearWgSessionEndMs() {
        prefs.edit().remove("key_wg_session_end_ms").apply();
    }

    public final int getProtocol() {
        return getSelectedProtocol();
    }

    public final void setProtocol(int protocol) {
        saveSelectedProtocol(protocol);
    }

    /** The protocol that was selected when the default server was saved. */
    public final int getLastProtocol() {
        return getDefaultProtocol();
    }

    public final void setAction(String action) {
        saveAction(action);
    }

    /** True once the backend's settings have been stored. */
    public final boolean isInitialized() {
        return getAdSettings() != null;
    }

    public final int getServerCount() {
        return getServersCount();
    }

    public final int getPrivateServersCount() {
        return getServersCount();
    }

    public final void setFaqQuestions(List<FaqQuestion> questions) {
        prefs.edit().putString("key_faq", gson.toJson(questions)).apply();
    }

    public final void setFaqTimestamp(long time) {
        prefs.edit().putLong("key_faq_time", time).apply();
    }

    public final void setFaqLocale(String locale) {
        prefs.edit().putString("key_faq_locale", locale).apply();
    }

    public final void setTheme(int theme) {
        prefs.edit().putInt("key_theme", theme).apply();
    }

    public final void setFirebaseAnalyticsEnabled(boolean enabled) {
        prefs.edit().putBoolean("key_firebase_analytics_enabled", enabled).apply();
    }

    public final void setConsentAnalyticsStorage(boolean granted) {
        prefs.edit().putBoolean("key_consent_analytics_storage", granted).apply();
    }

    public final void setConsentAdStorage(boolean granted) {
        prefs.edit().putBoolean("key_consent_ad_storage", granted).apply();
    }

    public final void setConsentAdUserData(boolean granted) {
        prefs.edit().putBoolean("key_consent_ad_user_data", granted).apply();
    }

    public final void setConsentAdPersonalization(boolean granted) {
        prefs.edit().putBoolean("key_consent_ad_personalization", granted).apply();
    }

    public final void setConsentConfigured(boolean configured) {
        prefs.edit().putBoolean("key_consent_configured", configured).apply();
    }
}
