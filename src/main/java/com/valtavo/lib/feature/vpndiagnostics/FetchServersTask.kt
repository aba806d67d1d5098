/*
 * Resolves a list of speed-test servers and reports it to a callback on the main thread. A
 * non-blank preferred URL short-circuits everything and yields one built server without any
 * network call. Otherwise it requests up to 10 servers through fetcher.api, normalizes each
 * entry's URLs, drops entries that throw while being processed, and sorts the rest with
 * ServerDistanceComparator. Each path ends by posting one result or error through
 * fetcher.mainHandler, so callback methods run there rather than in the calling coroutine.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.util.Log

import kotlinx.coroutines.CoroutineScope

/**
 * Fetch available speedtest servers.
 * If [preferredServerUrl] is provided, this server will be used instead of fetching the list.
 */
internal class FetchServersTask(
    private val preferredServerUrl: String?,
    private val fetcher: SpeedTestServerFetcher,
    private val callback: SpeedTestServerFetcher.ServerFetchCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mainHandler = fetcher.mainHandler
        // The test uses the trimmed, slash-stripped form, so an input such as " / " becomes empty
        // and falls through to fetching the list.
        if (preferredServerUrl != null && preferredServerUrl.trim().trimEnd('/').isNotEmpty()) {
            val clean = preferredServerUrl.trim().trimEnd('/')
            // No list entry backs this server, so distance is 0 and there is no separate upload
            // URL.
            val server = SpeedTestServerFetcher.SpeedTestServer(
                url = clean,
                name = "VPN diagnostics",
                sponsor = null,
                distance = 0,
                uploadUrl = null
            )
            mainHandler.post { callback.onServersFetched(listOf(server)) }
            return
        }

        try {
            val response = fetcher.api.getServers(limit = 10)

            if (!response.isSuccessful) {
                // A missing error body yields the text "null" in the message.
                val errorText = response.errorBody()?.string()
                mainHandler.post { callback.onError("Failed to fetch servers: $errorText") }
                return
            }

            val serverList = response.body()
            // A null body and an empty list are both reported as no servers.
            if (serverList.isNullOrEmpty()) {
                mainHandler.post { callback.onError("No servers found") }
                return
            }

            val servers = mutableListOf<SpeedTestServerFetcher.SpeedTestServer>()
            for (server in serverList) {
                // Per-entry try lets one bad entry be logged and skipped without losing the
                // others.
                try {
                    val baseUrl = server.url.trim()
                    val uploadUrlRaw =
                        if (baseUrl.contains("/upload.php", ignoreCase = true)) baseUrl else null
                    val urlWithoutUpload =
                        if (baseUrl.contains("/upload.php", ignoreCase = true))
                            baseUrl.substring(0, baseUrl.indexOf("/upload.php", ignoreCase = true))
                        else baseUrl
                    val cleanUrl = urlWithoutUpload.trimEnd('/')
                    val url = if (cleanUrl.contains(":80/") || cleanUrl.endsWith(":80")) {
                        cleanUrl.replace(":80/", ":8080/").replace(Regex(":80$"), ":8080")
                    } else {
                        cleanUrl
                    }
                    val validUploadUrl = uploadUrlRaw?.let { uploadUrl ->
                        if (uploadUrl.contains(":80/") || uploadUrl.endsWith(":80")) {
                            uploadUrl.replace(":80/", ":8080/").replace(Regex(":80$"), ":8080")
                        } else {
                            uploadUrl
                        }
                    }
                    servers.add(
                        SpeedTestServerFetcher.SpeedTestServer(
                            url = url,
                            name = server.name,
                            sponsor = server.sponsor,
                            distance = server.distance.toInt(),
                            uploadUrl = validUploadUrl
                        )
                    )
                    Log.d(
                        "VpnDiagnostics",
                        "fetchServers: Added server - url=$url, name=${server.name}, sponsor=${server.sponsor}, distance=${server.distance.toInt()}km"
                    )
                } catch (e: Exception) {
                    Log.e("VpnDiagnostics", "fetchServers: Error processing server: ${server.name}, URL: ${server.url}", e)
                    e.printStackTrace()
                }
            }

            // Sorting runs only on entries that survived processing.
            val sortedServers = servers.sortedWith(ServerDistanceComparator())

            mainHandler.post {
                callback.onServersFetched(sortedServers)
            }

        } catch (e: Exception) {
            Log.e("VpnDiagnostics", "fetchServers: Error fetching servers", e)
            // An exception without a message produces "Error: null".
            mainHandler.post { callback.onError("Error: ${e.message}") }
        }
    }
}
