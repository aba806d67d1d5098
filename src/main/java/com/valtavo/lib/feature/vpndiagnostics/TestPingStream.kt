package com.valtavo.lib.feature.vpndiagnostics

import com.valtavo.lib.speedtest.core.log.Logger
import com.valtavo.lib.speedtest.core.ping.PingStream
import java.util.concurrent.atomic.AtomicReference

/**
 * Pings the server's test point: keeps the lowest round trip in [result] and the mean change
 * between round trips in [jitter]; a failure goes to [errorMsg].
 */
internal class TestPingStream(
    serverUrl: String,
    private val ip: String,
    private val logger: Logger,
    private val errorMsg: AtomicReference<String?>,
    private val result: AtomicReference<Double?>,
    private val lastResult: AtomicReference<Double?>,
    private val jitter: AtomicReference<Double?>,
    private val helper: SpeedTestHelper,
    private val callback: SpeedTestHelper.SpeedTestCallback
) : PingStream(SpeedTestHelper.parseTestPoint(serverUrl).pingUrl, PING_COUNT, TIMEOUT_MS, logger) {

    private var pongs = 0

    override fun onPong(millis: Double): Boolean {
        if (millis < (result.get() ?: Double.MAX_VALUE)) result.set(millis)
        val last = lastResult.get() ?: -1.0
        if (last >= 0) {
            jitter.set(((jitter.get() ?: 0.0) * (pongs - 1) + Math.abs(millis - last)) / pongs)
        }
        lastResult.set(millis)
        pongs++
        helper.mainHandler.post { callback.onProgress(pongs, PING_COUNT) }
        return !helper.cancelled
    }

    override fun onError(message: String) {
        logger.log("ping $ip failed: $message")
        errorMsg.set(message)
    }

    override fun onDone() {}

    companion object {
        private const val PING_COUNT = 10
        private const val TIMEOUT_MS = 5000
    }
}
