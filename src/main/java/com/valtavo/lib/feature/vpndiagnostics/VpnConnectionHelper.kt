package com.valtavo.lib.feature.vpndiagnostics

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.valtavo.lib.App
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.util.Protocol
import com.valtavo.lib.util.SharedPrefs
import com.wg.DisconnectReceiver
import de.blinkt.openvpn.api.IOpenVPNAPIService

/**
 * Manages VPN connections for different protocols (OpenVPN, Shadowsocks, WireGuard)
 * and their disconnection.
 * 
 * @property context Application context
 * @param settingPreferences App settings
 * @property callback Callback function
 */
class VpnConnectionHelper(
    val context: Context,
    settingPreferences: SettingPreferences,
    val callback: () -> Unit
) {
    var okioHandle: okio.internal.b? = null

    // Protocol Connections
    var openVpnService: IOpenVPNAPIService? = null
    var shadowsocksService: IShadowsocksService? = null
    
    var openVpnBound = false
    var shadowsocksBound = false
    
    var openVpnConnection: OpenVpnServiceConnection? = null
    var shadowsocksConnection: ShadowsocksConnection? = null
    
    var protocol: Protocol? = null
    var activeServerConfig: String? = null
    var connectionStarted = false 
    
    val mainHandler = Handler(Looper.getMainLooper())
    var timeoutHandler: Handler? = null
    val timeoutMillis = 30000L

    /**
     * Disconnects from all VPN protocols
     */
    fun disconnectAll() {
        when (protocol) {
            Protocol.OPENVPN -> { timeoutHandler?.removeCallbacksAndMessages(null); timeoutHandler = null; disconnectOpenVpn() }
            Protocol.SHADOWSOCKS -> disconnectShadowsocks()
            Protocol.WIREGUARD -> try {
                context.sendBroadcast(Intent(context, DisconnectReceiver::class.java))
                mainHandler.postDelayed(HelperAction(this, 1), 500)
            } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectWireGuard: Exception during disconnect", e) }
            null -> {}
        }
        protocol = null
        activeServerConfig = null
        App.vpnActive = false
    }

    fun disconnectOpenVpn() {
        try { openVpnService?.disconnect() } catch (e: RemoteException) {}
        if (openVpnBound) { openVpnConnection?.let { try { context.unbindService(it) } catch (e: Exception) {}; openVpnBound = false; openVpnConnection = null } }
        openVpnService = null
    }

    fun disconnectShadowsocks() {
        if (shadowsocksConnection != null && shadowsocksBound) { try { shadowsocksConnection?.b(context) } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectShadowsocks: Error disconnecting ShadowsocksConnection", e) }; shadowsocksBound = false }
        shadowsocksConnection = null
        try { Core.g() } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectShadowsocks: Error stopping Core service", e) }
        try { SharedPrefs.putString(context, KEY_ACTIVE_SERVER_CONFIG, "") } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectShadowsocks: Exception during disconnect", e) }
    }

    companion object {
        private const val KEY_ACTIVE_SERVER_CONFIG = "keyActiveServerConfig"
    }
}
