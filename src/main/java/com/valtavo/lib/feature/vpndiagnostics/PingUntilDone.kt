package com.valtavo.lib.feature.vpndiagnostics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Starts the ping stream and waits until it has finished.
 */
internal class PingUntilDone(
    private val stream: TestPingStream
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        stream.start()
        while (stream.isAlive) delay(50L)
    }
}
