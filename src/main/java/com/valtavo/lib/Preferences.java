package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStore {
    public final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        preferences = context.getSharedPreferences("servers_preference", Context.MODE_PRIVATE);
    }

    public int getSubscriptionStatus() {
        return preferences.getInt("key_subscription_status_new", 0);
    }

    public void saveLastLoadTime(long time, boolean isSubscription) {
        preferences.edit().putLong(isSubscription ? "key_last_load_time_ss" : "key_last_load_time", time).apply();
    }

    public String getLastUrl() {
        return preferences.getString("key_last_url", "https://api.service.example/api/");
    }

}
