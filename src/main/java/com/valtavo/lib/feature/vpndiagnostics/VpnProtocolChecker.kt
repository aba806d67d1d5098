package com.valtavo.lib.feature.vpndiagnostics

import android.content.Context
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.util.Protocol
import java.util.concurrent.atomic.AtomicReference

/**
 * Checks one protocol at a time: connects it through its engine with the config given, lets the
 * tunnel settle, checks the public IP through it (once more on failure), then disconnects.
 *
 * @param ipServiceUrls IP services for IpCheckerHelper, in the order they are tried
 */
class VpnProtocolChecker(
    private val context: Context,
    private val settingPreferences: SettingPreferences,
    private val ipServiceUrls: List<String>
) {

    data class DetailedStatus(
        val connectionStatus: String,
        val ipStatus: String,
        val attempts: Int?,
        val pingMs: Int?,
        val downloadMbps: Double?,
        val uploadMbps: Double?,
        val downloadError: String?,
        val uploadError: String?
    )

    enum class ProtocolCheckStatus { OK, FAILED }

    /** Whether a check is running; finish() marks its end. */
    class StatusTracker {
        @Volatile
        var running = false
            private set

        fun start() {
            running = true
        }

        fun finish() {
            running = false
        }
    }

    val statusTracker = StatusTracker()
    private var helper: VpnConnectionHelper? = null

    internal fun check(
        protocol: Protocol,
        config: String?,
        expectedIp: String?,
        progress: DiagnosticsProgressCheckConfig,
        onComplete: (ProtocolCheckStatus, String, DetailedStatus) -> Unit
    ) {
        statusTracker.start()
        val reporter = progress.reporter
        reporter.protocolIndex = progress.protocolSlot
        reporter.reportProgress(DiagnosticsProgressPhase.CONNECT, 0f)
        val connection = VpnConnectionHelper(context, settingPreferences) {}
        helper = connection
        connection.connect(protocol, config) { connected, message ->
            if (helper !== connection) return@connect
            if (!connected) {
                statusTracker.finish()
                finish(connection, reporter) {
                    onComplete(
                        ProtocolCheckStatus.FAILED,
                        "Connection failed" + (message?.let { ": $it" } ?: ""),
                        DetailedStatus("FAILED", "SKIPPED", 1, null, null, null, null, null)
                    )
                }
                return@connect
            }
            reporter.reportProgress(DiagnosticsProgressPhase.CONNECT, 1f)
            // The bar moves through the stabilize phase while the tunnel settles
            val token = Any()
            reporter.animationToken = token
            reporter.handler.post(StabilizeAnimationTask(reporter, token, AtomicReference(0), STABILIZE_STEPS, STABILIZE_STEP_MS))
            reporter.handler.postDelayed({
                if (helper === connection && reporter.animationToken === token) {
                    reporter.animationToken = null
                    checkIp(connection, reporter, protocol, expectedIp, onComplete)
                }
            }, STABILIZE_STEPS * STABILIZE_STEP_MS)
        }
    }

    private fun checkIp(
        connection: VpnConnectionHelper,
        reporter: DiagnosticsProgressReporter,
        protocol: Protocol,
        expectedIp: String?,
        onComplete: (ProtocolCheckStatus, String, DetailedStatus) -> Unit
    ) {
        reporter.reportProgress(DiagnosticsProgressPhase.IP_CHECK, 0f)
        val ipChecker = IpCheckerHelper(ipServiceUrls)
        val done: (ProtocolCheckStatus, String, DetailedStatus) -> Unit = { status, message, detailed ->
            if (helper === connection) finish(connection, reporter) { onComplete(status, message, detailed) }
        }
        ipChecker.fetchIp(object : IpCheckerHelper.IpCheckCallback {
            override fun onResult(ip: String?, error: String?) {
                val found = !ip.isNullOrEmpty() && error == null
                if (found && (expectedIp.isNullOrEmpty() || ip == expectedIp)) {
                    statusTracker.finish()
                    done(
                        ProtocolCheckStatus.OK,
                        "IP check OK: $ip",
                        DetailedStatus("OK", "OK", 1, null, null, null, null, null)
                    )
                } else {
                    reporter.reportProgress(DiagnosticsProgressPhase.IP_CHECK, 0.5f)
                    ipChecker.fetchIp(
                        RetryIpCheckCallback(this@VpnProtocolChecker, expectedIp, protocol, 2, null, null, null, null, null, done)
                    )
                }
            }
        })
    }

    private fun finish(connection: VpnConnectionHelper, reporter: DiagnosticsProgressReporter, then: () -> Unit) {
        reporter.reportProgress(DiagnosticsProgressPhase.DISCONNECT, 0f)
        connection.disconnectAll()
        helper = null
        reporter.reportProgress(DiagnosticsProgressPhase.DISCONNECT, 1f)
        then()
    }

    /** Drops the check in progress, if any, and disconnects its tunnel. */
    fun cancel() {
        helper?.let {
            helper = null
            it.disconnectAll()
        }
        statusTracker.finish()
    }

    companion object {
        private const val STABILIZE_STEPS = 5
        private const val STABILIZE_STEP_MS = 300L
    }
}
