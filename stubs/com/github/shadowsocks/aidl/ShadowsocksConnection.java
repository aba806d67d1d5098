/*
 * Stand-in for Shadowsocks' ShadowsocksConnection: connects a callback to the stand-in service in
 * Core, in this process. The callback gets onServiceConnected, then the service's states, on the
 * main looper, until disconnect.
 */
package com.github.shadowsocks.aidl;

import android.content.Context;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public final class ShadowsocksConnection {
    private Callback callback;
    private long bandwidthTimeout;

    public ShadowsocksConnection() {
    }

    public ShadowsocksConnection(boolean listenForDeath) {
    }

    public void connect(Context context, Callback callback) {
        if (this.callback != null) {
            throw new IllegalStateException("This connection is already connected.");
        }
        this.callback = callback;
        Core.attach(callback);
    }

    public void disconnect(Context context) {
        if (callback != null) {
            Core.detach(callback);
            callback = null;
        }
    }

    /** Traffic report interval in ms; there is no tunnel, so no traffic is ever reported. */
    public long getBandwidthTimeout() {
        return bandwidthTimeout;
    }

    public void setBandwidthTimeout(long bandwidthTimeout) {
        this.bandwidthTimeout = bandwidthTimeout;
    }

    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String message);

        default void trafficUpdated(TrafficStats stats) {
        }

        void onServiceConnected(IShadowsocksService service);

        default void onServiceDisconnected() {
        }

        default void onBinderDied() {
        }

        /** Once a second while connected: the session time left in ms, or the time connected if unlimited. */
        default void timeTick(long time) {
        }
    }
}
