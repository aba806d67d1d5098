/*
 * Runs a speed test by building an anonymous SpeedtestWorker subclass with a test point, config
 * and telemetry config, and relays its overridden hooks to a SpeedTestCallback through
 * mainHandler.post. The flags downloadDone, uploadDone and latencyDone are local to one
 * startWorker call and captured by the hooks, which change them only inside posted blocks, so only
 * on the main thread. The fields running and cancelled are what callers read. startWorker sets
 * running, the hooks and stop clear it, and stop sets cancelled, drops the worker and pingStream,
 * and cancels job.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.os.Handler
import android.os.Looper

import com.valtavo.lib.speedtest.core.config.SpeedtestConfig
import com.valtavo.lib.speedtest.core.config.TelemetryConfig
import com.valtavo.lib.speedtest.core.ping.PingStream
import com.valtavo.lib.speedtest.core.serverSelector.TestPoint
import com.valtavo.lib.speedtest.core.worker.SpeedtestWorker

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Helper class for running speedtests.
 */
class SpeedTestHelper {

    /**
     * Receives results and progress, always on the main thread when called from startWorker's
     * hooks.
     */
    interface SpeedTestCallback {
        fun onPingResult(ping: Double)
        fun onDownloadResult(speedMbps: Double)
        fun onUploadResult(speedMbps: Double)
        fun onJitterResult(jitter: Double)
        fun onProgress(progress: Int, totalSize: Int)
        fun onError(message: String)
        // kind: 0 upload (live and final), 1 download final, 2 download live, 3 upload live
        fun onSpeedUpdate(mbps: Double, kind: Int)
        fun onPingUpdate(latencyMs: Int, jitterMs: Int, kind: Int)
    }

    /**
     * Replaced on each startWorker call; both startWorker and stop call its a() before dropping
     * it.
     */
    private var worker: SpeedtestWorker? = null
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal var pingStream: PingStream? = null

    /**
     * Once stop cancels this parent job, anything launched in scope afterwards is cancelled at
     * once.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Set true by startWorker and set false by stop and by the d and f hooks.
     */
    var running = false
        internal set

    /**
     * Stays true after stop until the next startWorker call resets it.
     */
    var cancelled = false
        private set

    /**
     * Stop any running test.
     */
    fun stop() {
        cancelled = true
        running = false

        worker?.a()
        worker = null

        // Sets k, and c on i, before the reference is dropped.
        pingStream?.apply {
            k = true
            i?.apply {
                c = true
            }
        }
        pingStream = null

        // Cancel all running coroutines
        job.cancel()
    }

    companion object {
        /**
         * Parse a server URL to create a TestPoint.
         */
        @JvmStatic
        fun parseTestPoint(serverUrl: String): TestPoint {
            val cleanUrl = serverUrl.trim().trimEnd('/')

            // Throws MalformedURLException on malformed input; path and query are discarded.
            val parsedUrl = URL(cleanUrl)
            val port = if (parsedUrl.port != -1) ":${parsedUrl.port}" else ""
            val baseUrl = "${parsedUrl.protocol}://${parsedUrl.host}$port/"

            return TestPoint(baseUrl)
        }
    }

    /**
     * Start the worker for full speedtest (download, upload, latency).
     */
    fun startWorker(
        point: TestPoint,
        config: SpeedtestConfig,
        callback: SpeedTestCallback,
        skipDownload: Boolean = false,
        skipUpload: Boolean = false,
        skipLatency: Boolean = false
    ) {
        worker?.a()
        worker = null
        // Resets cancelled so a test can start again after stop.
        cancelled = false
        running = true

        // Fresh per call and captured by the hook closures below.
        var downloadDone = false
        var uploadDone = false
        var latencyDone = false

        val telemetry = TelemetryConfig().apply {
            a = "disabled"
        }

        worker = object : SpeedtestWorker() {
            // Assigns point, config and telemetry before start() runs inside this initializer.
            init {
                this.a = point
                this.b = config
                this.c = telemetry
                start()
            }

            // Besides reporting the error, sets downloadDone, which lets later h and e calls take
            // their post-download branches.
            override fun d(message: String) {
                mainHandler.post {
                    callback.onError(message)
                    downloadDone = true
                    running = false
                }
            }

            override fun f() {
                mainHandler.post {
                    running = false
                }
            }

            // Marks downloadDone; ping is forwarded unless skipLatency.
            override fun g(downloadMbps: Double, uploadMbps: Double, pingMs: Double) {
                mainHandler.post {
                    callback.onDownloadResult(downloadMbps)
                    downloadDone = true

                    if (!skipLatency) {
                        callback.onPingResult(pingMs)
                    }
                }
            }

            override fun h(uploadMbps: Double, jitterMs: Double) {
                mainHandler.post {
                    // Upload is reported only after downloadDone and when skipUpload is false;
                    // jitter also needs skipLatency false.
                    if (downloadDone && !skipUpload) {
                        callback.onUploadResult(uploadMbps)
                        latencyDone = true

                        if (!skipLatency) {
                            callback.onJitterResult(jitterMs)
                        }
                    }
                }
            }

            override fun e(progressCurrent: Double, progressMax: Double) {
                mainHandler.post {
                    // Progress is forwarded while the download is unfinished or skipDownload is
                    // set. Doubles are truncated, so 2.9 becomes 2.
                    if (!downloadDone || skipDownload) {
                        callback.onProgress(progressCurrent.toInt(), progressMax.toInt())
                    } else if (!uploadDone || skipLatency) {
                        callback.onProgress(progressCurrent.toInt(), progressMax.toInt())
                        // Once current reaches max, for example 100.0 of 100.0, further progress
                        // is dropped unless skipLatency is set.
                        uploadDone = progressCurrent >= progressMax
                    }
                }
            }
        }
    }
}
