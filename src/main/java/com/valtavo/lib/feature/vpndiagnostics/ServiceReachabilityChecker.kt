package com.valtavo.lib.feature.vpndiagnostics

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Checks whether services answer over HTTP: any answer counts as "Reachable".
 */
internal class ServiceReachabilityChecker {
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(10L, TimeUnit.SECONDS)
        .build()

    /** Checks each service in turn; [onResult] gets its index and the service with its status. */
    suspend fun checkMultipleServices(
        services: List<VpnDiagnosticsFragment.ServiceResult>,
        onResult: (Int, VpnDiagnosticsFragment.ServiceResult) -> Unit
    ) {
        for ((index, service) in services.withIndex()) {
            val reachable = withContext(Dispatchers.IO) {
                try {
                    httpClient.newCall(Request.Builder().url(service.url).build()).execute().close()
                    true
                } catch (e: Exception) {
                    false
                }
            }
            service.status = if (reachable) "Reachable" else "Unreachable"
            onResult(index, service)
        }
    }
}
