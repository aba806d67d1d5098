/*
 * Starts one VPN protocol per attempt and delivers that attempt's outcome once. connect resets the
 * per-attempt flags and then starts the chosen engine: an OpenVPN service bind, a Shadowsocks
 * profile plus service start, or a WireGuard foreground service. OpenVPN status reaches
 * finishConnect through onOpenVpnStatus, while the other engines get this helper through their own
 * callbacks. finishConnect cancels pending delayed actions and nulls the listener before calling
 * it, so later reports find nothing to call. disconnectAll tears down whichever protocol connect
 * last recorded and clears App.vpnActive.
 */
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
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.valtavo.lib.App
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.util.Protocol
import com.valtavo.lib.util.SharedPrefs
import com.wg.DisconnectReceiver
import com.wg.WireGuardVpnService
import androidx.core.content.ContextCompat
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
    var okioHandle: Any? = null

    // Protocol Connections
    var openVpnService: IOpenVPNAPIService? = null
    var shadowsocksService: IShadowsocksService? = null
    
    /**
     * Set only from a successful bindService result; disconnectOpenVpn unbinds only while it is
     * true, and onServiceDisconnected clears it.
     */
    var openVpnBound = false
    var shadowsocksBound = false
    
    var openVpnConnection: OpenVpnServiceConnection? = null
    var shadowsocksConnection: ShadowsocksConnection? = null
    
    var protocol: Protocol? = null
    var activeServerConfig: String? = null
    /**
     * Set once onOpenVpnStatus has handled a final level, after which every later status is
     * ignored; each connect resets it.
     */
    var connectionStarted = false 
    /**
     * LEVEL_NOTCONNECTED counts as a failure only while this is true; connect resets it to false.
     */
    var openVpnStartSent = false
    /**
     * finishConnect nulls this before invoking it, so each connect yields at most one result.
     */
    var onConnectResult: ((Boolean, String?) -> Unit)? = null
    val wireGuardCallback = WireGuardStatusCallback(this)
    
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from mainHandler so disconnectAll can cancel the OpenVPN timeout on its own;
     * timeoutMillis is also WireGuard's delay and is passed to ShadowsocksStateCallback.
     */
    var timeoutHandler: Handler? = null
    val timeoutMillis = 30000L

    /**
     * Connects [protocol] with [config] through its engine; [onResult] gets (connected, message)
     * once, on the main thread.
     */
    fun connect(protocol: Protocol, config: String?, onResult: (Boolean, String?) -> Unit) {
        // Earlier state is overwritten, not torn down, so call disconnectAll first if an engine
        // may still run; a replaced listener from an older attempt is never called.
        this.protocol = protocol
        activeServerConfig = config
        connectionStarted = false
        openVpnStartSent = false
        onConnectResult = onResult
        when (protocol) {
            Protocol.OPENVPN -> connectOpenVpn()
            Protocol.SS -> bindShadowsocksService()
            Protocol.WG -> connectWireGuard()
        }
    }

    fun connectOpenVpn() {
        // The 30 s HelperAction is armed before binding so it fires even if the bind never calls
        // back, unless finishConnect or disconnectAll cancels it first.
        timeoutHandler = Handler(Looper.getMainLooper()).apply { postDelayed(HelperAction(this@VpnConnectionHelper, 2), timeoutMillis) }
        val connection = OpenVpnServiceConnection(this)
        openVpnConnection = connection
        // The intent is limited to this app's own package.
        val intent = Intent(IOpenVPNAPIService::class.java.name).setPackage(context.packageName)
        openVpnBound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        // When bindService returns false, onServiceConnected will not run, so the attempt fails at
        // once and finishConnect also cancels the timeout.
        if (!openVpnBound) finishConnect(false, "OpenVPN service is not available")
    }

    fun bindShadowsocksService() {
        // A config without an ss:// link leaves no profile, so the engine stops at once
        val profile = Profile.findAllUrls(activeServerConfig).firstOrNull()
        profile?.name = VpnDiagnosticsConstants.PROFILE_NAME
        // Stores the created profile's id as the selected profile, or 0L when nothing was parsed.
        DataStore.setProfileId(profile?.let { ProfileManager.createProfile(it).id } ?: 0L)
        // The raw config is saved, or an empty string when null; disconnectShadowsocks blanks it
        // again.
        SharedPrefs.putString(context, KEY_ACTIVE_SERVER_CONFIG, activeServerConfig ?: "")
        shadowsocksConnection = ShadowsocksConnection(true).also {
            it.connect(context, ShadowsocksStateCallback(this, timeoutMillis))
        }
        // Marked bound as soon as connect is requested, without waiting for the service, so
        // disconnectShadowsocks will try to disconnect it.
        shadowsocksBound = true
        Core.startService()
    }

    fun connectWireGuard() {
        // disconnectAll removes this callback again.
        WireGuardVpnService.addCallback(wireGuardCallback)
        val intent = Intent(context, WireGuardVpnService::class.java)
            .putExtra("WG_NAME", VpnDiagnosticsConstants.PROFILE_NAME)
            .putExtra("WG_CONFIG", activeServerConfig)
        ContextCompat.startForegroundService(context, intent)
        // This timeout sits on mainHandler, so finishConnect's clearing of that handler cancels it
        // too.
        mainHandler.postDelayed(HelperAction(this, 9), timeoutMillis)
    }

    /** OpenVPN states; those before the config was handed over are the service's last ones. */
    fun onOpenVpnStatus(level: String?, message: String?) {
        // Example: LEVEL_CONNECTED followed by LEVEL_NOTCONNECTED gives one success result and
        // nothing more; levels not listed below are ignored.
        if (connectionStarted) return
        when (level) {
            "LEVEL_CONNECTED" -> { connectionStarted = true; finishConnect(true, message) }
            "LEVEL_AUTH_FAILED", "LEVEL_FAILED" -> { connectionStarted = true; finishConnect(false, message) }
            "LEVEL_NOTCONNECTED" -> if (openVpnStartSent) { connectionStarted = true; finishConnect(false, message) }
        }
    }

    fun finishConnect(connected: Boolean, message: String?) {
        // Both handlers are emptied even when no listener remains. Clearing mainHandler drops
        // everything queued on it, including the two-second OpenVPN follow-up and pending status
        // posts.
        timeoutHandler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        // No listener means this attempt was already finished or never started; App.vpnActive is
        // left untouched.
        val listener = onConnectResult ?: return
        onConnectResult = null
        // Only success sets App.vpnActive; a failure leaves it as it was.
        if (connected) App.vpnActive = true
        listener(connected, message)
    }

    /**
     * Disconnects from all VPN protocols
     */
    fun disconnectAll() {
        // With a null protocol nothing is stopped, but the shared fields below are still reset.
        when (protocol) {
            Protocol.OPENVPN -> { timeoutHandler?.removeCallbacksAndMessages(null); timeoutHandler = null; disconnectOpenVpn() }
            Protocol.SS -> disconnectShadowsocks()
            Protocol.WG -> try {
                WireGuardVpnService.removeCallback(wireGuardCallback)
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
        // Failures are swallowed so teardown goes on and the references are still cleared.
        try { openVpnService?.disconnect() } catch (e: RemoteException) {}
        // After unbinding, the connection is dropped and the flag reset, so a second call does
        // nothing here.
        if (openVpnBound) { openVpnConnection?.let { try { context.unbindService(it) } catch (e: Exception) {}; openVpnBound = false; openVpnConnection = null } }
        openVpnService = null
    }

    fun disconnectShadowsocks() {
        // Each step has its own try so one failure does not skip the rest; errors are only logged.
        if (shadowsocksConnection != null && shadowsocksBound) { try { shadowsocksConnection?.disconnect(context) } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectShadowsocks: Error disconnecting ShadowsocksConnection", e) }; shadowsocksBound = false }
        shadowsocksConnection = null
        try { Core.stopService() } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectShadowsocks: Error stopping Core service", e) }
        try { SharedPrefs.putString(context, KEY_ACTIVE_SERVER_CONFIG, "") } catch (e: Exception) { Log.e("VpnDiagnostics", "disconnectShadowsocks: Exception during disconnect", e) }
    }

    companion object {
        private const val KEY_ACTIVE_SERVER_CONFIG = "keyActiveServerConfig"
    }
}
