/*
 * Forwards each OpenVPN status update's level and message to VpnConnectionHelper.onOpenVpnStatus
 * on the main thread; id, state and time ticks are dropped.
 */
package com.valtavo.lib.feature.vpndiagnostics

import de.blinkt.openvpn.api.IOpenVPNStatusCallback

/**
 * Callback for OpenVPN status updates
 */
class OpenVpnStatusCallback(val helper: VpnConnectionHelper) : IOpenVPNStatusCallback.Stub() {
    override fun newStatus(id: String?, state: String?, message: String?, level: String?) {
        helper.mainHandler.post { helper.onOpenVpnStatus(level, message) }
    }

    override fun timeTick(currenttime: Long) {}
}
