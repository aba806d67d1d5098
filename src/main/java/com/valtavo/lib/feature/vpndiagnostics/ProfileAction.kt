package com.valtavo.lib.feature.vpndiagnostics

/**
 * Ends a connection attempt with the engine's message: 1 Shadowsocks stopped before it connected.
 */
class ProfileAction(
    private val helper: VpnConnectionHelper,
    private val message: String?,
    private val id: Int
) : Runnable {
    override fun run() {
        if (id == 1) {
            helper.finishConnect(false, message ?: "Shadowsocks stopped")
        }
    }
}
