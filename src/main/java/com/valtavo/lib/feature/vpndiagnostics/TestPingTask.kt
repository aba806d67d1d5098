/*
 * Runs one ping measurement through a TestPingStream, bounded to 30 seconds, then reports the
 * outcome through helper.mainHandler. The stream and this task share AtomicReferences for the best
 * result, last result, jitter and error text; the stream fills them and this task reads them once
 * waiting ends. helper.pingStream points at the stream only while the wait is in progress.
 */
package com.valtavo.lib.feature.vpndiagnostics

import com.valtavo.lib.speedtest.core.log.Logger

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Test ping to a server.
 */
internal class TestPingTask(
    private val helper: SpeedTestHelper,
    private val serverUrl: String,
    private val ip: String,
    private val logger: Logger,
    private val callback: SpeedTestHelper.SpeedTestCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mainHandler = helper.mainHandler
        // Double.MAX_VALUE marks that no ping was recorded; it is checked before reporting
        // success.
        val result = AtomicReference<Double?>(Double.MAX_VALUE)
        val lastResult = AtomicReference<Double?>(-1.0)
        val jitter = AtomicReference<Double?>(0.0)
        val errorMsg = AtomicReference<String?>()

        val stream = TestPingStream(
            serverUrl, ip, logger, errorMsg, result, lastResult, jitter, helper, callback
        )

        helper.pingStream = stream

        try {
            // Wait for ping to complete with timeout
            withTimeout(30000L, PingUntilDone(stream)) // 30 seconds
        } catch (e: TimeoutCancellationException) {
            // Ping timed out
            stream.k = true
            stream.i?.apply {
                c = true
            }

            // An error already set by the stream is kept; the timeout text is only a fallback.
            if (errorMsg.get() == null) {
                errorMsg.set("Ping timeout")
            }
        }

        // Reached after both normal completion and a timeout.
        helper.pingStream = null
        helper.running = false

        // Precedence is error text first, then the no-sample marker, then success with ping and
        // jitter.
        if (errorMsg.get() != null) {
            mainHandler.post { callback.onError(errorMsg.get() ?: "Ping failed") }
        } else if (result.get() == Double.MAX_VALUE) {
            mainHandler.post { callback.onError("Ping failed") }
        } else {
            mainHandler.post {
                callback.onPingResult(result.get()!!)
                callback.onJitterResult(jitter.get()!!)
            }
        }
    }
}
