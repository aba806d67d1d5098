/*
 * Stand-in for the WireGuard VPN service of the program's "wg" module. There is no tunnel: started
 * with WG_CONFIG (and WG_NAME, DISALLOWED_APPS, TIMER_DURATION in seconds, -1 for no limit), it
 * checks that the config has an [Interface] and a [Peer] section and reports to the callbacks, on the
 * main looper: TOGGLE, then UP, then updateDuration each second; DOWN when it is stopped (stopService,
 * DisconnectReceiver, end of the session) or when the config is missing.
 * The session end (wall clock ms, 0 for none) is kept under key_wg_session_end_ms in the
 * "preference_setting" preferences; a saved end still to come is resumed. Like the program's service
 * it has a field `preferences` (SettingPreferences, the same file).
 */
package com.wg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.valtavo.lib.SettingPreferences;
import com.wireguard.android.backend.Tunnel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WireGuardVpnService extends Service {
    static final long CONNECT_DELAY_MS = 1000;
    static final long TICK_MS = 1000;
    static final String SESSION_END_KEY = "key_wg_session_end_ms";
    private static final String CHANNEL = "wireguard";

    public static volatile WireGuardVpnService instance;
    private static final List<VpnStatusCallback> callbacks = new CopyOnWriteArrayList<>();

    public long sessionEndMs;
    public SettingPreferences preferences;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Tunnel.State state = Tunnel.State.DOWN;
    private String name = "";
    private long connectedAt;
    private long endElapsed;

    private final Runnable ticker = this::tick;
    private final Runnable endSession = () -> disconnect("Session time is over");
    private final Runnable connect = () -> {
        connectedAt = SystemClock.elapsedRealtime();
        report(Tunnel.State.UP, name);
        restartSessionTimer();
        handler.postDelayed(ticker, TICK_MS);
    };

    public static void addCallback(VpnStatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeCallback(VpnStatusCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new SettingPreferences(this, new Gson());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        halt();
        String config = intent == null ? null : intent.getStringExtra("WG_CONFIG");
        if (config == null || !config.contains("[Interface]") || !config.contains("[Peer]")) {
            report(Tunnel.State.DOWN, "No WireGuard config");
            disconnect(null);
            return START_NOT_STICKY;
        }
        String extraName = intent.getStringExtra("WG_NAME");
        name = extraName == null ? "" : extraName;
        long seconds = intent.getLongExtra("TIMER_DURATION", -1);
        SharedPreferences prefs = getSharedPreferences("preference_setting", MODE_PRIVATE);
        long saved = prefs.getLong(SESSION_END_KEY, 0);
        long now = System.currentTimeMillis();
        sessionEndMs = saved > now ? saved : seconds > 0 ? now + seconds * 1000 : 0;
        prefs.edit().putLong(SESSION_END_KEY, sessionEndMs).apply();
        report(Tunnel.State.TOGGLE, name);
        handler.postDelayed(connect, CONNECT_DELAY_MS);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        disconnect("Service stopped");
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Schedules the end of the session at sessionEndMs again, after that changed. */
    public void restartSessionTimer() {
        handler.removeCallbacks(endSession);
        long now = SystemClock.elapsedRealtime();
        endElapsed = sessionEndMs > 0 ? now + sessionEndMs - System.currentTimeMillis() : 0;
        if (endElapsed > 0 && state == Tunnel.State.UP) {
            handler.postDelayed(endSession, Math.max(0, endElapsed - now));
        }
    }

    /** Brings the tunnel down, reports DOWN and stops the service. */
    void disconnect(String reason) {
        halt();
        if (state != Tunnel.State.DOWN) {
            report(Tunnel.State.DOWN, reason);
        }
        stopForeground(true);
        stopSelf();
    }

    private void halt() {
        handler.removeCallbacks(connect);
        handler.removeCallbacks(ticker);
        handler.removeCallbacks(endSession);
    }

    private void tick() {
        long now = SystemClock.elapsedRealtime();
        long millis = endElapsed > 0 ? Math.max(0, endElapsed - now) : now - connectedAt;
        for (VpnStatusCallback callback : callbacks) {
            callback.updateDuration((int) (millis / 1000));
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    private void report(Tunnel.State newState, String text) {
        state = newState;
        handler.post(() -> {
            for (VpnStatusCallback callback : callbacks) {
                callback.vpnStatusChanged(newState, text);
            }
        });
    }

    /** The app starts this service in the foreground, so it must show a notification. */
    private void showNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "VPN", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_lock_lock).setContentTitle("VPN");
        startForeground(1, builder.build());
    }
}
