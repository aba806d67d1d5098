package com.valtavo.lib.feature.vpndiagnostics

import android.os.RemoteException
import android.util.Log

/**
 * The steps VpnConnectionHelper posts to its handler, by id: 1 WireGuard is down, 2 OpenVPN timed
 * out, 3 OpenVPN needs the VPN permission, 4 start the OpenVPN config, 6 and 8 Shadowsocks is
 * connected, 7 Shadowsocks timed out, 9 WireGuard timed out, 10 WireGuard is up.
 */
class HelperAction(private val helper: VpnConnectionHelper, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            1 -> helper.callback()
            2, 7, 9 -> if (!helper.connectionStarted) {
                helper.connectionStarted = true
                helper.finishConnect(false, "Connection timed out")
            }
            3 -> helper.finishConnect(false, "VPN permission is required")
            4 -> try {
                helper.openVpnStartSent = true
                helper.openVpnService?.startVPN(helper.activeServerConfig)
            } catch (e: RemoteException) {
                Log.e(VpnDiagnosticsConstants.TAG, "startVPN failed", e)
                helper.finishConnect(false, e.message)
            }
            6, 8, 10 -> helper.finishConnect(true, null)
        }
    }
}
