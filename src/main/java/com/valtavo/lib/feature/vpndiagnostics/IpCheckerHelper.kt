/*
 * Looks up the device's public IPv4 address by asking a list of plain-text HTTP services one after
 * another on a background thread. fetchIp walks the URLs in order and calls fetchIpFrom for each
 * one. fetchIpFrom makes a blocking OkHttp request and passes the body to extractIp, and the first
 * non-empty address ends the search. Both success and total failure reach IpCheckCallback on the
 * main thread.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Helper for fetching the public IP address from external services, tried in the order given.
 */
class IpCheckerHelper(private val ipServiceUrls: List<String> = defaultIpServiceUrls) {

    /**
     * Each service gets 10 s to connect and 10 s per read, so when every service times out the
     * failure callback can take more than a minute to arrive.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .build()

    /**
     * Results are posted through this handler, so onResult runs on the main thread and not on the
     * worker thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    interface IpCheckCallback {
        // error is null when an IP was found
        fun onResult(ip: String?, error: String?)
    }

    /**
     * Fetch public IP with fallback across multiple services.
     */
    fun fetchIp(callback: IpCheckCallback) {
        val totalServices = ipServiceUrls.size

        Thread {
            var lastError: Exception? = null

            for ((idx, serviceUrl) in ipServiceUrls.withIndex()) {
                try {
                    // An empty body or a body with no address gives null, and the loop moves on
                    // without recording anything in lastError.
                    val ip = fetchIpFrom(serviceUrl)
                    if (!ip.isNullOrEmpty()) {
                        mainHandler.post { callback.onResult(ip, null) }
                        return@Thread
                    }
                } catch (e: Exception) {
                    lastError = e

                    // IO failures of the first two services are not logged
                    if (idx >= 2 || e !is IOException) {
                        Log.e(VpnDiagnosticsConstants.TAG, "IP service failed: $serviceUrl (${idx + 1}/$totalServices)", e)
                    }
                }
            }

            // All services failed
            Log.e(VpnDiagnosticsConstants.TAG, "All $totalServices IP check services failed", lastError)
            // An empty ip and an error mark total failure.
            mainHandler.post { callback.onResult("", "All services failed") }
        }.start()
    }

    private fun fetchIpFrom(serviceUrl: String): String? {
        val request = Request.Builder()
            .url(serviceUrl)
            .build()

        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // A non-2xx status is turned into an IOException, so fetchIp treats it like a
                // connection failure, including the quiet logging for the first two services.
                throw IOException("HTTP ${response.code} from $serviceUrl")
            }
            val body = response.body?.string()?.trim().orEmpty()
            if (body.isEmpty()) {
                return null
            }
            Log.d(VpnDiagnosticsConstants.TAG, "IP from $serviceUrl: ${body.take(120)}")
            return extractIp(body)
        }
    }

    companion object {
        private val exactIpRegex = Regex("^(?:\\d{1,3}\\.){3}\\d{1,3}$")
        private val ipRegex = Regex("(?:\\d{1,3}\\.){3}\\d{1,3}")
        val defaultIpServiceUrls = listOf(
            "https://api.ipify.org",
            "https://ifconfig.me/ip",
            "https://icanhazip.com",
            "https://checkip.amazonaws.com",
            "https://ipinfo.io/ip"
        )

        internal fun extractIp(body: String): String? {
            val firstLine = body.lineSequence().firstOrNull()?.trim().orEmpty()
            if (firstLine.isNotEmpty() && firstLine.matches(exactIpRegex)) {
                return firstLine
            }
            return ipRegex.find(body)?.value?.takeIf { it.matches(exactIpRegex) }
        }
    }
}
