/* Stand-in for the "wg" module's VpnStatusCallback: what WireGuardVpnService reports. */
package com.wg;

import com.wireguard.android.backend.Tunnel;

public interface VpnStatusCallback {
    /** TOGGLE while connecting, UP when connected, DOWN when stopped; name is the tunnel's name or an error. */
    void vpnStatusChanged(Tunnel.State state, String name);

    /** Upload and download speed; there is no tunnel, so none is ever reported. */
    default void updateSpeedMetrics(String up, String down) {
    }

    /** Once a second while up: the session seconds left, or the seconds connected if unlimited. */
    default void updateDuration(int seconds) {
    }
}
