/*
 * Fetches the speedtest server list from speedtest.net through Retrofit, on an OkHttp client with
 * 10-second connect and read timeouts and a Gson converter. fetchServers launches a
 * FetchServersTask on an IO scope and passes it the preferred URL, this fetcher and the callback.
 * api and mainHandler are internal. Servers are handed to ServerFetchCallback as SpeedTestServer
 * values.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.os.Handler
import android.os.Looper

import com.google.gson.annotations.SerializedName

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Helper class to fetch available speedtest servers from speedtest.net API.
 */
class SpeedTestServerFetcher {

    /**
     * Each field maps to the JSON key named in its annotation. Gson fills the fields reflectively,
     * so a missing key can leave null in a non-null property.
     */
    data class ServerJsonResponse(
        @SerializedName("url") val url: String,
        @SerializedName("lat") val lat: String,
        @SerializedName("lon") val lon: String,
        @SerializedName("distance") val distance: Double,
        @SerializedName("name") val name: String,
        @SerializedName("country") val country: String,
        @SerializedName("sponsor") val sponsor: String,
        @SerializedName("id") val id: String,
        @SerializedName("host") val host: String
    )

    /**
     * distance is an Int here, while the JSON form holds a Double; uploadUrl defaults to null.
     */
    data class SpeedTestServer(
        val url: String,
        val name: String?,
        val sponsor: String?,
        val distance: Int,
        val uploadUrl: String? = null
    )

    interface SpeedTestServices {
        /**
         * Resolves to api/js/servers?limit=N against the base URL. The Response wrapper lets
         * non-2xx statuses be inspected instead of thrown.
         */
        @GET("api/js/servers")
        suspend fun getServers(@Query("limit") limit: Int): Response<List<ServerJsonResponse>>
    }

    interface ServerFetchCallback {
        fun onServersFetched(servers: List<SpeedTestServer>)
        fun onError(message: String)
    }

    internal val api: SpeedTestServices
    internal val mainHandler = Handler(Looper.getMainLooper())

    init {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        // Retrofit requires the base URL to end with a slash, which the relative endpoint path
        // relies on.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://www.speedtest.net/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        api = retrofit.create(SpeedTestServices::class.java)
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    /** The preferred server alone when given, else the nearest servers of the list, on the main thread. */
    fun fetchServers(preferredServerUrl: String?, callback: ServerFetchCallback) {
        // FetchServersTask serves as the coroutine body, so it must be a suspend CoroutineScope.()
        // -> Unit. It runs on the IO dispatcher.
        scope.launch(block = FetchServersTask(preferredServerUrl, this, callback))
    }
}
