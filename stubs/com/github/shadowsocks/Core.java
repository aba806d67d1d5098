/*
 * Stand-in for Shadowsocks' Core together with its VPN service, in this process. There is no
 * tunnel: startService() takes the profile that DataStore.profileId names, checks that it is there
 * and has a server, and reports to every connected callback, on the main looper: Connecting, then
 * Connected, then timeTick each second; Stopping, then Stopped on stopService() or when the session
 * time runs out; Stopped with a message when the profile is missing.
 */
package com.github.shadowsocks;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;
import com.github.shadowsocks.preference.DataStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class Core {
    static final long CONNECT_DELAY_MS = 1000;
    static final long TICK_MS = 1000;
    static final long ONE_HOUR_MS = 3600000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<ShadowsocksConnection.Callback> callbacks = new ArrayList<>();
    private static BaseService.State state = BaseService.State.Idle;
    private static String profileName;
    private static long connectedAt;
    private static long sessionEnd;

    private static final Runnable ticker = Core::tick;
    private static final Runnable connect = () -> {
        connectedAt = SystemClock.elapsedRealtime();
        report(BaseService.State.Connected, null);
        handler.postDelayed(ticker, TICK_MS);
    };

    private static final IShadowsocksService service = new IShadowsocksService() {
        @Override
        public int getState() {
            return state.ordinal();
        }

        @Override
        public String getProfileName() {
            return profileName;
        }

        @Override
        public void setStartTime(long sessionMillis) {
            sessionEnd = sessionMillis > 0 ? SystemClock.elapsedRealtime() + sessionMillis : 0;
        }

        @Override
        public void addOneTime() {
            if (sessionEnd > 0) {
                sessionEnd += ONE_HOUR_MS;
            }
        }
    };

    private Core() {
    }

    public static void startService() {
        halt();
        Profile profile;
        try {
            profile = ProfileManager.getProfile(DataStore.getProfileId());
        } catch (SQLException e) {
            profile = null;
        }
        if (profile == null || profile.host.isEmpty()) {
            profileName = null;
            report(BaseService.State.Stopped, "No profile to connect with");
            return;
        }
        profileName = profile.name;
        sessionEnd = 0;
        report(BaseService.State.Connecting, null);
        handler.postDelayed(connect, CONNECT_DELAY_MS);
    }

    public static void stopService() {
        halt();
        if (state == BaseService.State.Connecting || state == BaseService.State.Connected) {
            report(BaseService.State.Stopping, null);
            report(BaseService.State.Stopped, null);
        }
    }

    /** Called by ShadowsocksConnection.connect: the callback gets the service on the main looper. */
    public static void attach(ShadowsocksConnection.Callback callback) {
        callbacks.add(callback);
        handler.post(() -> {
            if (callbacks.contains(callback)) {
                callback.onServiceConnected(service);
            }
        });
    }

    public static void detach(ShadowsocksConnection.Callback callback) {
        callbacks.remove(callback);
    }

    private static void halt() {
        handler.removeCallbacks(connect);
        handler.removeCallbacks(ticker);
    }

    private static void tick() {
        long now = SystemClock.elapsedRealtime();
        if (sessionEnd > 0 && now >= sessionEnd) {
            stopService();
            return;
        }
        long time = sessionEnd > 0 ? sessionEnd - now : now - connectedAt;
        for (ShadowsocksConnection.Callback callback : new ArrayList<>(callbacks)) {
            callback.timeTick(time);
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    private static void report(BaseService.State newState, String message) {
        state = newState;
        String name = profileName;
        handler.post(() -> {
            for (ShadowsocksConnection.Callback callback : new ArrayList<>(callbacks)) {
                callback.stateChanged(newState, name, message);
            }
        });
    }
}
