package com.valtavo.lib.feature.vpndiagnostics

import android.content.Context
import android.util.Log
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.data.repo.Repository
import com.valtavo.lib.feature.base.BasePresenter
import com.valtavo.lib.speedtest.core.config.SpeedtestConfig
import com.valtavo.lib.util.Protocol
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs the diagnostics: each protocol is connected with a free server's config from the backend,
 * its IP checked through the tunnel and the result cached and shown; then the backend's
 * reachability is checked. The speed test measures the last server that passed.
 */
class VpnDiagnosticsPresenterImpl(
    private val repository: Repository,
    private val settingPreferences: SettingPreferences,
    private val context: Context
) : BasePresenter<VpnDiagnosticsView>(), VpnDiagnosticsPresenter {

    internal val serviceCheckerLazy = lazy { ServiceReachabilityChecker() }
    private val cache = DiagnosticsCache(context)
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var job: Job? = null
    private var checker: VpnProtocolChecker? = null
    private var serverConfig: String? = null
    private var lastServerIp: String? = null
    private var speedTestHelper: SpeedTestHelper? = null

    /** Shows the results cached by earlier runs. */
    override fun start() {
        for (protocol in Protocol.values()) {
            val cached = cache.getCachedResult(protocol) ?: continue
            val status = if (cached.status == "OK") {
                VpnProtocolChecker.ProtocolCheckStatus.OK
            } else {
                VpnProtocolChecker.ProtocolCheckStatus.FAILED
            }
            view?.showProtocolResult(protocol, status, cached.status, cached.stars)
        }
    }

    override fun setServerConfig(config: String) {
        serverConfig = config
    }

    /** Checks [protocol] alone with the config set by setServerConfig. */
    override fun connect(protocol: Protocol) {
        job?.cancel()
        job = scope.launch {
            runCheck(protocol, serverConfig, null, DiagnosticsProgressMode.SINGLE, 0)
        }
    }

    override fun refresh() {
        job?.cancel()
        job = scope.launch {
            val settings = settingPreferences.adSettings
            val ips = mapOf(
                Protocol.OPENVPN to settings?.fip,
                Protocol.SS to settings?.ssFip,
                Protocol.WG to settings?.wgFip
            )
            for ((slot, protocol) in Protocol.values().withIndex()) {
                val ip = ips[protocol]
                val config = fetchConfig(protocol, ip)
                runCheck(protocol, config, ip, DiagnosticsProgressMode.ALL, slot)
            }
            val fragment = view as? VpnDiagnosticsFragment ?: return@launch
            val services = listOf(VpnDiagnosticsFragment.ServiceResult("API", repository.baseUrl))
            val passed = Ref.IntRef()
            val failed = Ref.IntRef()
            checkServices(services, fragment, passed, failed)
            if (isViewAttached) fragment.showResults(passed.element, services.size, failed.element)
        }
    }

    /** The config of the free server [ip] for [protocol]; empty when there is none. */
    private suspend fun fetchConfig(protocol: Protocol, ip: String?): String = withContext(Dispatchers.IO) {
        if (ip.isNullOrEmpty()) return@withContext ""
        // The repository asks for the config of the selected protocol
        val selected = settingPreferences.selectedProtocol
        settingPreferences.saveSelectedProtocol(protocol.id)
        try {
            repository.getServerConfig(ip).blockingGet() ?: ""
        } catch (e: Exception) {
            Log.e(VpnDiagnosticsConstants.TAG, "No config for $protocol $ip", e)
            ""
        } finally {
            settingPreferences.saveSelectedProtocol(selected)
        }
    }

    private suspend fun runCheck(
        protocol: Protocol,
        config: String?,
        serverIp: String?,
        mode: DiagnosticsProgressMode,
        slot: Int
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        handleState(VpnState.CONNECTING)
        val reporter = DiagnosticsProgressReporter(mode) { progress, phase, _ -> view?.showProgress(progress, phase) }
        val protocolChecker = VpnProtocolChecker(context, settingPreferences, ipServiceUrls())
        checker = protocolChecker
        continuation.invokeOnCancellation { protocolChecker.cancel() }
        // The exit IP may differ from the server's address, so any IP seen through the tunnel passes
        protocolChecker.check(protocol, config, null, DiagnosticsProgressCheckConfig(reporter, mode, slot)) { status, message, detailed ->
            val ok = status == VpnProtocolChecker.ProtocolCheckStatus.OK
            val stars = if (ok) starsFor(detailed) else 0f
            cache.saveResult(protocol, status, stars, detailed)
            if (ok && serverIp != null) lastServerIp = serverIp
            handleState(if (ok) VpnState.CONNECTED else VpnState.FAILED)
            view?.showProtocolResult(protocol, status, message, stars)
            handleState(VpnState.DISCONNECTED)
            if (continuation.isActive) continuation.resume(Unit)
        }
    }

    /** The backend's IP service first, then the public ones. */
    private fun ipServiceUrls(): List<String> =
        listOf(repository.baseUrl + "ip") + IpCheckerHelper.defaultIpServiceUrls

    private fun starsFor(detailed: VpnProtocolChecker.DetailedStatus): Float {
        var stars = if (detailed.ipStatus == "OK") 3f else 2f
        detailed.downloadMbps?.let { stars += (it / 25).toFloat().coerceAtMost(2f) }
        return stars
    }

    override fun handleState(state: VpnState) {
        view?.showState(state)
    }

    override fun disconnect() {
        job?.cancel()
        job = null
        checker?.cancel()
        checker = null
        stopSpeedTest()
    }

    override fun setDarkTheme(isDark: Boolean) {
        view?.setSpeedometerDarkTheme(isDark)
    }

    /** Measures the last server that passed, at its speed-test point. */
    override fun startSpeedTest() {
        val url = DiagnosticsSpeedTestConfig.normalizeUrl(lastServerIp)
        if (url == null) {
            view?.showMessage("Run the diagnostics first")
            return
        }
        stopSpeedTest()
        val helper = SpeedTestHelper()
        speedTestHelper = helper
        helper.startWorker(SpeedTestHelper.parseTestPoint(url), SpeedtestConfig(), object : SpeedTestHelper.SpeedTestCallback {
            override fun onPingResult(ping: Double) {
                view?.showMessage("Ping: ${ping.toInt()}ms")
            }

            override fun onDownloadResult(speedMbps: Double) {
                view?.showSpeed(speedMbps)
            }

            override fun onUploadResult(speedMbps: Double) {
                view?.showSpeed(speedMbps)
            }

            override fun onJitterResult(jitter: Double) {}

            override fun onProgress(progress: Int, totalSize: Int) {}

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onSpeedUpdate(mbps: Double, kind: Int) {}

            override fun onPingUpdate(latencyMs: Int, jitterMs: Int, kind: Int) {}
        })
    }

    override fun stopSpeedTest() {
        speedTestHelper?.stop()
        speedTestHelper = null
    }
}
