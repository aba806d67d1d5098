/*
 * Measures latency, download and upload throughput against one server over HTTP and reports each
 * figure to a SpeedTestHelper.SpeedTestCallback. runFullTest launches one coroutine that runs the
 * ping, download and upload phases in that order. An exception in any phase skips the phases after
 * it and is reported through onError, while cancellation reports nothing. The download and upload
 * phases each measure for about ten seconds: a timing loop and blocking transfer code share an
 * AtomicLong byte count and an AtomicBoolean stop flag. Every callback invocation is posted
 * through mainHandler.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Speed test against a single speed test server.
 * Download/ping use only the [downloadUrl] host; upload uses [uploadUrl] if non-empty.
 * Ping uses lightweight HTTP GETs on the same host.
 */
class OoklaSpeedTestHelper {

    /**
     * Measurements run on IO threads, so each callback is posted here to run on the main looper.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One client serves all three phases. The 120 s read and write limits are well above the ten
     * second phases, which end through the stop flag or the elapsed-time checks.
     */
    internal val httpClient =
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .followRedirects(true)
            .build()

    /**
     * Only the job stored in pendingJob is tracked, so runFullTest and stop act on the most recent
     * run.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var pendingJob: Job? = null

    private fun normalizeBaseUrl(url: String): String = url.trim().trim('/') + "/"

    fun runFullTest(downloadUrl: String, callback: SpeedTestHelper.SpeedTestCallback, uploadUrl: String) {
        Log.i("OoklaSpeedTest", "runFullTest (Ookla-only; no CF trace)")
        // Cancelling the earlier run makes it end at its next cancellation or stop-flag check
        // without reporting an error.
        pendingJob?.cancel()
        pendingJob = scope.launch {
            try {
                // A failed ping throws out of pingPhase, so neither download nor upload runs.
                pingPhase(downloadUrl, callback)
                downloadPhase(downloadUrl, callback)
                uploadPhase(downloadUrl, uploadUrl, callback)
            } catch (e: CancellationException) {
                // cancelled: no error is reported
            } catch (e: Exception) {
                Log.e("OoklaSpeedTest", "runFullTest error", e)
                mainHandler.post {
                    callback.onError(e.message ?: "Unknown error")
                }
            }
        }
    }

    /** Stops the test in progress; no result or error is reported for it. */
    fun stop() {
        pendingJob?.cancel()
        pendingJob = null
    }

    private suspend fun downloadPhase(downloadUrl: String, callback: SpeedTestHelper.SpeedTestCallback) {
        val baseUrl = normalizeBaseUrl(downloadUrl)
        // Workers cycle through this list, so the largest image is fetched four times for each
        // pass over the smaller ones.
        val urls =
            listOf(
                baseUrl + "random4000x4000.jpg",
                baseUrl + "random4000x4000.jpg",
                baseUrl + "random4000x4000.jpg",
                baseUrl + "random4000x4000.jpg",
                baseUrl + "random3000x3000.jpg",
                baseUrl + "random2000x2000.jpg",
                baseUrl + "random1000x1000.jpg"
            )
        // Four parallel workers add into the same totalBytes counter, so the rate measures the
        // combined throughput.
        val threadCount = 4
        val totalBytes = AtomicLong(0L)
        val stop = AtomicBoolean(false)
        val startTime = System.currentTimeMillis()

        coroutineScope {
            val jobs =
                List(threadCount) {
                    launch(Dispatchers.IO) {
                        downloadWorker(stop, urls, totalBytes)
                    }
                }
            // The workers block on their downloads, so a cancelled test stops them through stop
            try {
                while (true) {
                    ensureActive()
                    // Example: 12,500,000 bytes after 10 s gives 12.5e6 × 8 / (10 × 1e6) = 10
                    // Mbps.
                    val elapsedSec = ((System.currentTimeMillis() - startTime).toDouble() / 1000)
                    val downloadMbpsLive =
                        if (elapsedSec > 0) (totalBytes.get() * 8.0 / (elapsedSec * 1_000_000)) else 0.0
                    mainHandler.post {
                        callback.onSpeedUpdate(downloadMbpsLive, 2)
                    }
                    // The ten second limit is checked every 100 ms, so the phase ends within about
                    // one tick of ten seconds.
                    if (elapsedSec >= 10) {
                        stop.set(true)
                        break
                    }
                    delay(100)
                }
            } finally {
                stop.set(true)
            }
            // Cancellation does not interrupt a blocking read. Each join therefore waits until its
            // worker finishes the current read and sees stop.
            jobs.forEach { it.cancelAndJoin() }
        }

        // The 0.001 floor prevents division by zero. The final rate includes bytes read while the
        // workers were winding down.
        val elapsedDown = ((System.currentTimeMillis() - startTime).toDouble() / 1000).coerceAtLeast(0.001)
        val downloadMbps = totalBytes.get() * 8.0 / (elapsedDown * 1_000_000)
        mainHandler.post {
            callback.onSpeedUpdate(downloadMbps, 1)
        }
    }

    /**
     * index advances only after a file completes, so a failing URL is retried at once. Errors
     * raised after stop is set are not logged.
     */
    private fun downloadWorker(
        stop: AtomicBoolean,
        urls: List<String>,
        totalBytes: AtomicLong
    ) {
        var index = 0
        while (!stop.get()) {
            try {
                downloadFile(urls[index % urls.size], totalBytes, stop)
                index++
            } catch (e: Exception) {
                if (!stop.get()) {
                    Log.e("OoklaSpeedTest", "downloadWorker", e)
                }
            }
        }
    }

    private fun downloadFile(url: String, totalBytes: AtomicLong, stop: AtomicBoolean) {
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code}")
            }
            // A response without a body adds nothing to the total.
            val body = response.body ?: return
            body.byteStream().use { inputStream ->
                val buffer = ByteArray(10 * 1024)
                var n = 0
                // Bytes are counted as they arrive, so partly read files still count. Once stop is
                // set, the loop exits and use closes the response.
                while (!stop.get() && inputStream.read(buffer).also { n = it } > 0) {
                    totalBytes.addAndGet(n.toLong())
                }
            }
        }
    }

    private suspend fun pingPhase(downloadUrl: String, callback: SpeedTestHelper.SpeedTestCallback) {
        val baseUrl = normalizeBaseUrl(downloadUrl)
        // Resolution and warm-up are not timed. Only the five later requests contribute to
        // latency.
        val pingUrl = withContext(Dispatchers.IO) { resolvePingUrl(baseUrl) }
        withContext(Dispatchers.IO) { warmUpPing(pingUrl) }

        val pingCount = 5
        val results = ArrayList<Long>(pingCount)
        for (i in 0 until pingCount) {
            currentCoroutineContext().ensureActive()
            val start = System.nanoTime()
            withContext(Dispatchers.IO) { pingOnce(pingUrl) }
            val elapsedMs = (System.nanoTime() - start) / 1_000_000L
            // Sub-millisecond replies count as 1 ms.
            results.add(if (elapsedMs < 1) 1L else elapsedMs)
        }
        // Latency is the fastest of the samples.
        val latencyMs = (results.minOrNull() ?: 0L).toInt()
        // Jitter is the mean absolute change between consecutive samples, using integer division.
        // Example: 20, 25, 22, 30, 28 gives diffs 5, 3, 8, 2, so jitter is 18 / 4 = 4 and latency
        // is 20.
        val jitterMs =
            when {
                results.size < 2 -> 0
                else -> ((1 until results.size).sumOf { kotlin.math.abs(results[it] - results[it - 1]) } /
                        (results.size - 1)).toInt()
            }
        mainHandler.post {
            callback.onPingUpdate(latencyMs, jitterMs, 0)
        }
    }

    /**
     * Returns the first candidate that answers successfully, trying baseUrl/ping.txt before
     * baseUrl/download/ping.txt.
     */
    private fun resolvePingUrl(baseUrl: String): String {
        val name = "ping.txt"
        val candidates = listOf(baseUrl + name, baseUrl + "download/" + name)
        for (url in candidates) {
            try {
                fetchUrl(url)
                return url
            } catch (_: Exception) {
            }
        }
        // If neither candidate answers, the first one is still used. The timed pings then throw
        // and the run ends through onError.
        return baseUrl + name
    }

    /**
     * Failures are ignored here. The three requests let the timed pings reuse a pooled connection.
     */
    private fun warmUpPing(pingUrl: String) {
        repeat(3) {
            try {
                pingOnce(pingUrl)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Reading the whole body means a timed ping covers the complete response, not just the
     * headers.
     */
    private fun pingOnce(pingUrl: String) {
        val request = Request.Builder().url(pingUrl).build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code}")
            }
            response.body?.bytes()
        }
    }

    private suspend fun uploadPhase(
        downloadUrl: String,
        uploadUrl: String?,
        callback: SpeedTestHelper.SpeedTestCallback
    ) {
        val endpoint =
            uploadUrl?.trim()?.takeIf { it.isNotEmpty() } ?: (downloadUrl.trim().trim('/') + "/upload.php")
        // One random payload of 153,600 bytes is sent as the body of every POST.
        val chars = 153600
        val size = ByteArray(chars)
        Random.nextBytes(size)
        val totalSent = AtomicLong(0L)
        val stop = AtomicBoolean(false)
        val startTime = System.currentTimeMillis()
        val mediaType = "application/octet-stream".toMediaType()

        // Uploads run one POST at a time in this coroutine, unlike the four parallel download
        // workers.
        coroutineScope {
            uploadWorker(startTime, totalSent, stop, size, mediaType, endpoint, callback)
        }

        val elapsedUp = ((System.currentTimeMillis() - startTime).toDouble() / 1000).coerceAtLeast(0.001)
        val uploadMbps = totalSent.get() * 8.0 / (elapsedUp * 1_000_000)
        mainHandler.post {
            callback.onSpeedUpdate(uploadMbps, 0)
        }
    }

    private suspend fun uploadWorker(
        startTime: Long,
        totalSent: AtomicLong,
        stop: AtomicBoolean,
        size: ByteArray,
        mediaType: okhttp3.MediaType?,
      endpoint: String,
        callback: SpeedTestHelper.SpeedTestCallback,
    ) {
        while (!stop.get()) {
            val elapsed = System.currentTimeMillis() - startTime
            // Time is checked only between requests, so the last POST may finish after ten
            // seconds. That extra time is included in elapsedUp.
            if (elapsed >= 10 * 1000) {
                stop.set(true)
                break
            }
            try {
                currentCoroutineContext().ensureActive()
                val progressBody =
                    ProgressRequestBody(size.toRequestBody(mediaType), totalSent, callback, startTime)
                val request =
                    Request.Builder()
                        .url(endpoint)
                        .header("Content-Type", "application/octet-stream")
                        .post(progressBody)
                        .build()
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("HTTP ${response.code}")
                    }
                }
            } catch (e: Exception) {
                // Cancellation must propagate so that runFullTest treats it as a silent stop
                // rather than a logged failure.
                if (e is CancellationException) throw e
                if (!stop.get()) {
                    Log.e("OoklaSpeedTest", "uploadWorker", e)
                }
            }
        }
    }

    /**
     * Throws on any non-2xx status and reads the whole body. resolvePingUrl uses that exception to
     * reject a candidate.
     */
    private fun fetchUrl(url: String) {
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code} for $url")
            }
            response.body?.bytes()
        }
    }

    /**
     * Wraps a body so that each write feeds totalSent and a live upload rate to the callback, with
     * speed type 0.
     */
    private inner class ProgressRequestBody(
        private val delegate: RequestBody,
        private val totalSent: AtomicLong,
        private val callback: SpeedTestHelper.SpeedTestCallback,
        private val startTime: Long
    ) : RequestBody() {

        override fun contentType() = delegate.contentType()

        override fun contentLength() = delegate.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val progressSink = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    // Bytes count once they are passed downstream, so a request answered with an
                    // error status still adds to totalSent.
                    totalSent.addAndGet(byteCount)
                    val elapsedSec = (System.currentTimeMillis() - startTime).toDouble() / 1000
                    val uploadMbps =
                        if (elapsedSec > 0) (totalSent.get() * 8.0 / (elapsedSec * 1_000_000))
                        else 0.0
                    mainHandler.post {
                        // Live upload updates are dropped during the first quarter second, when a
                        // small elapsed time would inflate the rate.
                        if (elapsedSec >= 0.25) {
                            callback.onSpeedUpdate(uploadMbps, 0)
                        }
                    }
                }
            }
            val bufferedSink = progressSink.buffer()
            delegate.writeTo(bufferedSink)
            // The flush pushes the last buffered bytes through progressSink so they are counted.
            bufferedSink.flush()
        }
    }

    companion object {
        private val sizes = listOf(350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000)
    }
}
