package com.valtavo.lib.feature.vpndiagnostics

/**
 * Ends a connection attempt with the error of the engine's service: 0 OpenVPN, 1 Shadowsocks.
 */
class ErrorAction(
    private val helper: VpnConnectionHelper,
    private val error: Exception,
    private val id: Int
) : Runnable {
    override fun run() {
        val engine = if (id == 0) "OpenVPN" else "Shadowsocks"
        helper.finishConnect(false, "$engine: ${error.message ?: error.javaClass.simpleName}")
    }
}
