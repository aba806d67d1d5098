/*
 * Stand-in for ics-openvpn's OpenVPNService. There is no tunnel: this engine takes the inline config
 * the app hands it through IOpenVPNAPIService (bound with that interface's name as the action),
 * checks that it is there and reports the states the app listens for, on the main looper:
 * LEVEL_START, then LEVEL_CONNECTED, then a timeTick each second; LEVEL_NOTCONNECTED on disconnect or
 * when the session time runs out; LEVEL_FAILED for a missing or empty config.
 * The program's service also has two fields that the graph injects (x: Repository, y: SettingPreferences).
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;

import de.blinkt.openvpn.api.IOpenVPNAPIService;
import de.blinkt.openvpn.api.IOpenVPNStatusCallback;

public class OpenVPNService extends Service {
    public Repository x;
    public SettingPreferences y;
    static final long CONNECT_DELAY_MS = 1000;
    static final long TICK_MS = 1000;
    static final long ONE_HOUR_MS = 3600000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IOpenVPNStatusCallback> callbacks = new ArrayList<>();
    private ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;
    private String message = "";
    private String config;
    private String profileUuid;
    private String profileName = "";
    private long connectedAt;
    private long sessionEnd;

    private final Runnable ticker = this::tick;
    private final Runnable connect = () -> {
        connectedAt = SystemClock.elapsedRealtime();
        report(ConnectionStatus.LEVEL_CONNECTED, "Connected to " + profileName);
        handler.postDelayed(ticker, TICK_MS);
    };

    private final IOpenVPNAPIService.Stub api = new IOpenVPNAPIService.Stub() {
        @Override
        public void startProfile(String uuid) {
            if (config != null && (uuid == null || uuid.equals(profileUuid))) {
                start(config);
            } else {
                report(ConnectionStatus.LEVEL_FAILED, "No such profile");
            }
        }

        @Override
        public void startVPN(String inlineConfig) {
            start(inlineConfig);
        }

        @Override
        public Intent prepare(String packageName) {
            // Only the app itself binds to the stand-in, and it may use the API.
            return null;
        }

        @Override
        public Intent prepareVPNService() {
            return VpnService.prepare(OpenVPNService.this);
        }

        @Override
        public void disconnect() {
            stop("Disconnected");
        }

        @Override
        public void registerStatusCallback(IOpenVPNStatusCallback callback) {
            if (callback == null || callbacks.contains(callback)) {
                return;
            }
            callbacks.add(callback);
            String uuid = profileUuid;
            ConnectionStatus current = level;
            String text = message;
            handler.post(() -> send(callback, uuid, current, text));
        }

        @Override
        public void unregisterStatusCallback(IOpenVPNStatusCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void setProfileName(String name) {
            profileName = name == null ? "" : name;
        }

        @Override
        public void setForegrounded(boolean foregrounded) {
            // The stand-in shows no notification, so there is nothing to hide or show.
        }

        @Override
        public void setDisallowedApps(String[] packageNames) {
            // No tunnel, so there is no routing to leave these apps out of.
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

    @Override
    public IBinder onBind(Intent intent) {
        return api;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // "clear_notification": the stand-in shows no notification, so there is nothing to clear.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop("Service stopped");
        super.onDestroy();
    }

    private void start(String inlineConfig) {
        halt();
        if (inlineConfig == null || inlineConfig.trim().isEmpty()) {
            report(ConnectionStatus.LEVEL_FAILED, "No config");
            return;
        }
        config = inlineConfig;
        profileUuid = UUID.randomUUID().toString();
        sessionEnd = 0;
        report(ConnectionStatus.LEVEL_START, "Connecting");
        handler.postDelayed(connect, CONNECT_DELAY_MS);
    }

    private void stop(String reason) {
        halt();
        if (level != ConnectionStatus.LEVEL_NOTCONNECTED) {
            report(ConnectionStatus.LEVEL_NOTCONNECTED, reason);
        }
    }

    private void halt() {
        handler.removeCallbacks(connect);
        handler.removeCallbacks(ticker);
    }

    private void tick() {
        long now = SystemClock.elapsedRealtime();
        if (sessionEnd > 0 && now >= sessionEnd) {
            stop("Session time is over");
            return;
        }
        long time = sessionEnd > 0 ? sessionEnd - now : now - connectedAt;
        for (IOpenVPNStatusCallback callback : new ArrayList<>(callbacks)) {
            try {
                callback.timeTick(time);
            } catch (RemoteException ignored) {
                callbacks.remove(callback);
            }
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    private void report(ConnectionStatus newLevel, String text) {
        level = newLevel;
        message = text;
        VpnStatus.lastLevel = newLevel;
        String uuid = profileUuid;
        handler.post(() -> {
            for (IOpenVPNStatusCallback callback : new ArrayList<>(callbacks)) {
                send(callback, uuid, newLevel, text);
            }
        });
    }

    private void send(IOpenVPNStatusCallback callback, String uuid, ConnectionStatus status, String text) {
        try {
            callback.newStatus(uuid, status.name().substring("LEVEL_".length()), text, status.name());
        } catch (RemoteException ignored) {
            callbacks.remove(callback);
        }
    }
}
