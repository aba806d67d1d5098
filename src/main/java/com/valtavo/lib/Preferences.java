package com.valtavo.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The "servers_preference" file: backend address, subscription status, favourites and list state.
 */
public class Preferences {
    public final SharedPreferences prefs;
    public final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        prefs = sharedPreferences = context.getSharedPreferences("servers_preference", Context.MODE_PRIVATE);
    }

    public int getSubscriptionStatus() {
        return prefs.getInt("key_subscription_status_new", 0);
    }

    public void saveLastLoadTime(long time, boolean isSubscription) {
        prefs.edit().putLong(isSubscription ? "key_last_load_time_ss" : "key_last_load_time", time).apply();
    }

    public String getLastUrl() {
        return prefs.getString("key_last_url", "https://api.service.example/api/");
    }

    /** The backend address set by hand (Repository.setManualUrl); empty when none is set. */
    public String getManualUrl() {
        return prefs.getString("key_reserve_url_manual", "");
    }

    /** IPs of the servers marked as favourites. */
    public ArrayList<String> getFavorites() {
        return new ArrayList<>(prefs.getStringSet("key_favorite", new HashSet<>()));
    }

    public int getServerListType() {
        return prefs.getInt("key_server_list_type", 0);
    }

    public String getNearbyToken() {
        return prefs.getString("key_nearby_token", "");
    }

    public String getNearbyName() {
        return prefs.getString("key_nearby_name", "");
    }

}
