/*
 * Turns Shadowsocks service events into one-shot actions posted to the helper's mainHandler. State
 * changes and the service bind both test and set helper.connectionStarted before posting, so the
 * first path to fire wins and later ones post nothing. On bind it also stores the service on the
 * helper and reads its current state, so a service that is already connected is handled as well.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.os.RemoteException
import android.util.Log
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService

/**
 * Callback for Shadowsocks connection state changes
 */
class ShadowsocksStateCallback(val helper: VpnConnectionHelper, timeoutMillis: Long) : ShadowsocksConnection.Callback {
    override fun stateChanged(
        state: BaseService.State,
        profileName: String?,
        msg: String?
    ) {
        when (state) {
            BaseService.State.Connected -> {
                if (!helper.connectionStarted) {
                    helper.connectionStarted = true
                    // Posted one second later rather than at once.
                    helper.mainHandler.postDelayed(HelperAction(helper, 6), 1000)
                }
            }
            BaseService.State.Stopped, BaseService.State.Idle -> {
                if (!helper.connectionStarted) {
                    helper.connectionStarted = true
                    // Stopped and Idle share this path and pass the service's msg on to
                    // ProfileAction.
                    helper.mainHandler.post(ProfileAction(helper, msg, 1))
                }
            }
            // This case neither checks nor sets connectionStarted, so each Connecting report
            // schedules its own HelperAction after helper.timeoutMillis.
            BaseService.State.Connecting -> helper.mainHandler.postDelayed(HelperAction(helper, 7), helper.timeoutMillis)
            else -> {}
        }
    }

    override fun trafficUpdated(stats: TrafficStats) {}

    override fun onServiceDisconnected() {}

    override fun onServiceConnected(n1: IShadowsocksService) {
        helper.shadowsocksService = n1
        try {
            // The service reports its state as the ordinal of BaseService.State
            if (n1.state == BaseService.State.Connected.ordinal && !helper.connectionStarted) {
                helper.connectionStarted = true
                helper.mainHandler.post(HelperAction(helper, 8))
            }
        } catch (e: RemoteException) {
            // A failed remote state query is logged and, if nothing has started yet, posted as an
            // ErrorAction.
            Log.e("VpnDiagnostics", "bindShadowsocksService: Error checking state", e)
            if (!helper.connectionStarted) {
                helper.connectionStarted = true
                helper.mainHandler.post(ErrorAction(helper, e, 1))
            }
        }
    }

    override fun onBinderDied() {}

    override fun timeTick(time: Long) {}
}
