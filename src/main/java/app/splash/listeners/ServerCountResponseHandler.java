/*
 * Callback pair for a request result: a ignores the IOException case, while b parses the response
 * text as JSON and saves its count_all_servers value in the activity's shared preferences under
 * key_servers_count.
 */
package app.splash.listeners;

import com.valtavo.lib.feature.splash.SplashActivity;

import java.io.IOException;

import org.json.JSONObject;

import p.d1;
import p.x0;

import app.AppSettings;

public class ServerCountResponseHandler implements p.n_2 {

    public ServerCountResponseHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x0 call, IOException e) {

    }

    public final SplashActivity activity;

    @Override
    public void b(x0 call, d1 response) {
        // Any exception, such as non-JSON text or a missing count_all_servers key, is printed and
        // leaves the stored count unchanged.
        try {
            JSONObject root = new JSONObject(response.l.j());
            AppSettings preferences = activity.preferences;
            int count = root.getInt("count_all_servers");
            // commit writes synchronously on the calling thread, unlike apply.
            preferences.sharedPreferences.edit().putInt("key_servers_count", count).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
