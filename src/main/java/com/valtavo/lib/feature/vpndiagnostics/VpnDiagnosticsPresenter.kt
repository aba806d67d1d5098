/*
 * Declares what a VPN diagnostics presenter offers its view: connecting with a config and
 * protocol, handling VpnState updates, disconnecting, theming, speed tests and refresh.
 */
package com.valtavo.lib.feature.vpndiagnostics

import com.valtavo.lib.feature.base.Presenter
import com.valtavo.lib.util.Protocol

/**
 * Contract between VPN Diagnostics View and Presenter
 */
interface VpnDiagnosticsPresenter : Presenter<VpnDiagnosticsView> {
    fun connect(protocol: Protocol)
    
    fun setServerConfig(config: String)
    
    fun handleState(state: VpnState)
    
    fun disconnect()

    fun setDarkTheme(isDark: Boolean)
    fun startSpeedTest()
    fun stopSpeedTest()
    fun refresh()
}
