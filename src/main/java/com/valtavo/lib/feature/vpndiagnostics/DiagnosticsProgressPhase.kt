package com.valtavo.lib.feature.vpndiagnostics

/**
 * Phases of one protocol check, in order, with the share of the protocol's progress each takes.
 */
enum class DiagnosticsProgressPhase(val weight: Float) {
    CONNECT(0.4f),
    STABILIZE_TUNNEL(0.2f),
    IP_CHECK(0.3f),
    DISCONNECT(0.1f)
}
