package com.valtavo.lib.feature.vpndiagnostics

/**
 * Hands a speed figure of the given kind to the callback on the thread that runs it.
 */
internal class SpeedUpdateRunnable(
    private val callback: SpeedTestHelper.SpeedTestCallback,
    private val mbps: Double,
    private val kind: Int
) : Runnable {
    override fun run() {
        callback.onSpeedUpdate(mbps, kind)
    }
}
