package com.valtavo.lib.feature.vpndiagnostics

/**
 * Names shared by the diagnostics helpers.
 */
internal object VpnDiagnosticsConstants {
    const val TAG = "VpnDiagnostics"

    // The dashboard recognises a diagnostics Shadowsocks profile by this exact label
    const val PROFILE_NAME = "Diagnostics Test"
}
