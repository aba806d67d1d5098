package com.valtavo.lib.feature.vpndiagnostics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valtavo.lib.R
import com.valtavo.lib.feature.base.BaseFragment

/**
 * Speed test screen: ping, download and upload against the nearest speed-test server, or against
 * the test point given as the ARG_SERVER_URL argument.
 */
class SpeedTestFragment : BaseFragment() {

    private lateinit var speedometer: SpeedometerView
    private lateinit var tvServer: TextView
    private lateinit var tvPing: TextView
    private lateinit var tvDownload: TextView
    private lateinit var tvUpload: TextView
    private lateinit var btnStart: Button

    private val fetcher by lazy { SpeedTestServerFetcher() }
    private val speedTest = OoklaSpeedTestHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_speed_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        speedometer = view.findViewById(R.id.speedometer)
        tvServer = view.findViewById(R.id.tvServer)
        tvPing = view.findViewById(R.id.tvPing)
        tvDownload = view.findViewById(R.id.tvDownload)
        tvUpload = view.findViewById(R.id.tvUpload)
        btnStart = view.findViewById(R.id.btnStart)
        btnStart.setOnClickListener { startTest() }
    }

    override fun onDestroyView() {
        speedTest.stop()
        super.onDestroyView()
    }

    private fun startTest() {
        btnStart.isEnabled = false
        val preferred = DiagnosticsSpeedTestConfig.normalizeUrl(arguments?.getString(ARG_SERVER_URL))
        fetcher.fetchServers(preferred, object : SpeedTestServerFetcher.ServerFetchCallback {
            override fun onServersFetched(servers: List<SpeedTestServerFetcher.SpeedTestServer>) {
                if (!isAdded) return
                val server = servers.first()
                tvServer.text = listOfNotNull(server.sponsor, server.name).joinToString(" - ")
                speedTest.runFullTest(server.url, callback, server.uploadUrl ?: "")
            }

            override fun onError(message: String) {
                callback.onError(message)
            }
        })
    }

    private val callback = object : SpeedTestHelper.SpeedTestCallback {
        override fun onSpeedUpdate(mbps: Double, kind: Int) {
            if (!isAdded) return
            speedometer.speed = mbps
            val text = "%.2f Mbps".format(mbps)
            if (kind == 1 || kind == 2) tvDownload.text = text else tvUpload.text = text
        }

        override fun onPingUpdate(latencyMs: Int, jitterMs: Int, kind: Int) {
            if (isAdded) tvPing.text = "Ping: ${latencyMs}ms, jitter: ${jitterMs}ms"
        }

        override fun onError(message: String) {
            if (!isAdded) return
            tvServer.text = message
            btnStart.isEnabled = true
        }

        override fun onPingResult(ping: Double) {}

        override fun onDownloadResult(speedMbps: Double) {}

        override fun onUploadResult(speedMbps: Double) {}

        override fun onJitterResult(jitter: Double) {}

        override fun onProgress(progress: Int, totalSize: Int) {}
    }

    companion object {
        const val ARG_SERVER_URL = "server_url"
    }
}
