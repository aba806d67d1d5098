package com.valtavo.lib.feature.vpndiagnostics

import ads_mobile_sdk.hv3
import de.blinkt.openvpn.api.IOpenVPNStatusCallback

/**
 * Callback for OpenVPN status updates
 */
class OpenVpnStatusCallback(val helper: VpnConnectionHelper) : IOpenVPNStatusCallback.Stub() {
    override fun newStatus(id: String?, state: String?, message: String?, level: String?) {
        helper.mainHandler.post(hv3(helper, level, message, 10))
    }

    override fun timeTick(currenttime: Long) {}
}
