/*
 * Forwards WireGuard tunnel status to the shared VpnConnectionHelper. The first UP report sets
 * connectionStarted and posts a HelperAction, and later reports are ignored.
 */
package com.valtavo.lib.feature.vpndiagnostics

import com.wg.VpnStatusCallback
import com.wireguard.android.backend.Tunnel

/**
 * Callback for WireGuard status updates
 */
class WireGuardStatusCallback(val helper: VpnConnectionHelper) : VpnStatusCallback {
    override fun vpnStatusChanged(state: Tunnel.State, level: String?) {
        if (!helper.connectionStarted) {
            when (state) {
                Tunnel.State.UP -> {
                    helper.connectionStarted = true
                    helper.mainHandler.post(HelperAction(helper, 10))
                }
                // DOWN and TOGGLE post nothing and leave the flag clear, so a later UP can still
                // start.
                Tunnel.State.DOWN -> {}
                Tunnel.State.TOGGLE -> {}
            }
        }
    }

    override fun updateSpeedMetrics(up: String, down: String) {}

    override fun updateDuration(durationSeconds: Int) {}
}
