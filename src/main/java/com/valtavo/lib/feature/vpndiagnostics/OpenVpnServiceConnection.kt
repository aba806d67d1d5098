/*
 * Binding callback for the OpenVPN API service started by VpnConnectionHelper.connectOpenVpn,
 * reporting back through the helper's fields and main handler. On connect it stores the service
 * interface on the helper. It then either posts one HelperAction, or registers an
 * OpenVpnStatusCallback and schedules another two seconds later. On disconnect it clears the
 * service and the bound flag.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import de.blinkt.openvpn.api.IOpenVPNAPIService

/**
 * Service connection for OpenVPN service binding
 */
class OpenVpnServiceConnection(val helper: VpnConnectionHelper) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        helper.openVpnService = IOpenVPNAPIService.Stub.asInterface(service)
        try {
            val intent = helper.openVpnService?.prepareVPNService()
            // A non-null intent means the service still needs a preparation step, so no status
            // callback is registered on this path.
            if (intent != null) {
                helper.mainHandler.post(HelperAction(helper, 3))
            } else {
                helper.openVpnService?.registerStatusCallback(OpenVpnStatusCallback(helper))
                helper.mainHandler.postDelayed(HelperAction(helper, 4), 2000)
            }
        } catch (e: RemoteException) {
            // A RemoteException from either call is reported through ErrorAction on the main
            // handler instead of being thrown.
            helper.mainHandler.post(ErrorAction(helper, e, 0))
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        helper.openVpnService = null
        helper.openVpnBound = false
    }
}
