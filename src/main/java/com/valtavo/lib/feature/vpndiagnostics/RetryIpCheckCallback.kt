/*
 * Turns the result of a repeated IP lookup into the final protocol check result. onResult compares
 * the reported IP with expectedIp and ends the checker's status tracking. It then passes OK or
 * FAILED, a one-line summary and a DetailedStatus holding the ping and speed figures given at
 * construction to onComplete.
 */
package com.valtavo.lib.feature.vpndiagnostics

import com.valtavo.lib.util.Protocol

class RetryIpCheckCallback(
    private val checker: VpnProtocolChecker,
    private val expectedIp: String?,
    protocol: Protocol,
    private val attempts: Int?,
    private val pingMs: Int?,
    private val downloadMbps: Double?,
    private val uploadMbps: Double?,
    private val downloadError: String?,
    private val uploadError: String?,
    private val onComplete: (
        VpnProtocolChecker.ProtocolCheckStatus,
        String,
        VpnProtocolChecker.DetailedStatus
    ) -> Unit
) : IpCheckerHelper.IpCheckCallback {
    override fun onResult(ip: String?, error: String?) {
        val isMatch =
            ip != null && error == null && !expectedIp.isNullOrEmpty() && ip.isNotEmpty() && ip == expectedIp || (ip != null && error == null && expectedIp.isNullOrEmpty())
        val ipStatus = if (isMatch) "OK" else "FAILED"
        // Runs on every result, match or not, before onComplete is called.
        checker.statusTracker.finish()
        // The first status is always "OK" here; only the second one varies with isMatch.
        val detailedStatus = VpnProtocolChecker.DetailedStatus(
            "OK",
            ipStatus,
            attempts,
            pingMs,
            downloadMbps,
            uploadMbps,
            downloadError,
            uploadError
        )
        // Present parts are joined with ", ", and a measured speed wins over its error; e.g. ping
        // 40, download 12.345 and upload error "timeout" give "Ping: 40ms, Download: 12.35Mbps,
        // Upload failed: timeout".
        val details = StringBuilder()
        pingMs?.let { details.append("Ping: ${it}ms") }
        if (downloadMbps != null) {
            if (details.isNotEmpty()) details.append(", ")
            details.append("Download: ${"%.2f".format(downloadMbps)}Mbps")
        } else if (downloadError != null) {
            if (details.isNotEmpty()) details.append(", ")
            details.append("Download failed: $downloadError")
        }
        if (uploadMbps != null) {
            if (details.isNotEmpty()) details.append(", ")
            details.append("Upload: ${"%.2f".format(uploadMbps)}Mbps")
        } else if (uploadError != null) {
            if (details.isNotEmpty()) details.append(", ")
            details.append("Upload failed: $uploadError")
        }
        // The details follow " | " only when they are not empty.
        val message = if (isMatch) {
            "IP check OK (retry)" +
                (details.takeIf { it.isNotEmpty() }?.let { " | $it" } ?: "")
        } else {
            "IP check failed (retry)" +
                (details.takeIf { it.isNotEmpty() }?.let { " | $it" } ?: "")
        }
        val status = if (isMatch) {
            VpnProtocolChecker.ProtocolCheckStatus.OK
        } else {
            VpnProtocolChecker.ProtocolCheckStatus.FAILED
        }
        onComplete(status, message, detailedStatus)
    }
}
