package com.valtavo.lib.feature.vpndiagnostics

/**
 * How many protocols one diagnostics run checks: the overall progress is shared among them.
 */
enum class DiagnosticsProgressMode(val protocolCount: Int) {
    SINGLE(1),
    ALL(3)
}
