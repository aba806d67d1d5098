/* Stand-in for WireGuard's Tunnel: only its states are used here (the engine is com.wg.WireGuardVpnService). */
package com.wireguard.android.backend;

public interface Tunnel {
    enum State {
        DOWN, TOGGLE, UP
    }
}
