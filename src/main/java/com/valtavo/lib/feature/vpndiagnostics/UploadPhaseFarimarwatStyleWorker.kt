package com.valtavo.lib.feature.vpndiagnostics

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One upload worker: posts [payload] to [targetUrl] until [cancelled] is set or 10 seconds have
 * passed, adding each payload sent to [counter].
 */
internal class UploadPhaseFarimarwatStyleWorker(
    private val cancelled: AtomicBoolean,
    private val startTime: Long,
    private val payload: ByteArray,
    private val mediaType: MediaType,
    private val targetUrl: String,
    private val helper: OoklaSpeedTestHelper,
    private val counter: AtomicLong
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (!cancelled.get() && System.currentTimeMillis() - startTime < 10_000L) {
            scope.coroutineContext.ensureActive()
            try {
                val request = Request.Builder()
                    .url(targetUrl)
                    .post(payload.toRequestBody(mediaType))
                    .build()
                helper.httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                }
                counter.addAndGet(payload.size.toLong())
            } catch (e: IOException) {
                if (!cancelled.get()) Log.e("OoklaSpeedTest", "upload worker", e)
            }
        }
    }
}
