package com.valtavo.lib.feature.vpndiagnostics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Starts the ping stream and waits until it has finished.
 */
internal class SpeedTestHelperTestPingClosure2x1(
    private val stream: SpeedTestHelperTestPingStreamClosure2x1
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        stream.start()
        while (stream.isAlive) delay(50L)
    }
}
