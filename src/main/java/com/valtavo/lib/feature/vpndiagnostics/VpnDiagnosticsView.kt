package com.valtavo.lib.feature.vpndiagnostics

import com.valtavo.lib.feature.base.BaseView
import com.valtavo.lib.util.Protocol

/**
 * What the diagnostics presenter shows.
 */
interface VpnDiagnosticsView : BaseView {
    fun showState(state: VpnState)

    fun showProgress(progress: Int, phase: DiagnosticsProgressPhase)

    fun showProtocolResult(
        protocol: Protocol,
        status: VpnProtocolChecker.ProtocolCheckStatus,
        message: String,
        stars: Float
    )

    fun showResults(passed: Int, total: Int, failed: Int)

    fun showSpeed(mbps: Double)

    fun showMessage(message: String)

    fun setSpeedometerDarkTheme(isDark: Boolean)
}
