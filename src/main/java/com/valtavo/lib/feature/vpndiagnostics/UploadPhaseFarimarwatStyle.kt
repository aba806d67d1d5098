package com.valtavo.lib.feature.vpndiagnostics

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import okhttp3.MediaType

/**
 * Launches two upload worker coroutines on the IO dispatcher.
 *
 * The monitor loop runs on the calling coroutine's own dispatcher, sampling every 100 ms and
 * posting a Mbps update through the helper's handler. Once 10 seconds have elapsed the
 * [cancelled] flag is set, and the function then suspends until every spawned job has completed.
 */
internal class UploadPhaseFarimarwatStyle(
    private val startTime: Long,
    private val counter: AtomicLong,
    private val helper: OoklaSpeedTestHelper,
    private val cancelled: AtomicBoolean,
    private val payload: ByteArray,
    private val mediaType: MediaType,
    private val targetUrl: String,
    private val callback: SpeedTestHelper.SpeedTestCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val jobs = ArrayList<Job>(2)
        repeat(2) {
            jobs += scope.launch(
                Dispatchers.IO,
                block = UploadPhaseFarimarwatStyleWorker(
                    cancelled, startTime, payload, mediaType, targetUrl, helper, counter
                )
            )
        }

        while (true) {
            scope.coroutineContext.ensureActive()
            val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
            val totalBytes = counter.get()
            val mbps = if (elapsed > 0) (totalBytes * 8.0) / (1_000_000 * elapsed) else 0.0
            helper.mainHandler.post(
                SpeedUpdateRunnable(callback, mbps, 3)
            )
            if (elapsed >= 10.0) {
                cancelled.set(true)
                break
            }
            delay(100L)
        }
        jobs.forEach { it.join() }
    }
}
