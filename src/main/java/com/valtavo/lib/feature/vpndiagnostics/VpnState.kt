package com.valtavo.lib.feature.vpndiagnostics

/**
 * Tunnel state of the protocol under test, as the diagnostics screen shows it.
 */
enum class VpnState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    FAILED
}
