package com.valtavo.lib.feature.vpndiagnostics

import android.view.View

/**
 * Status steps of the WebRTC check, by id: 0 and 1 tell that candidates are being gathered, 2 ends
 * the check when gathering takes too long; the one made with a result shows the analysis, the
 * result being an error of the page or null.
 */
class StatusRunnable private constructor(
    private val fragment: WebRtcCheckFragment,
    private val id: Int,
    private val result: String?
) : Runnable {

    constructor(fragment: WebRtcCheckFragment, id: Int) : this(fragment, id, null)

    constructor(fragment: WebRtcCheckFragment, result: String?) : this(fragment, RESULT, result)

    override fun run() {
        if (!fragment.isAdded) return
        when (id) {
            0 -> fragment.textView3.text = "Gathering WebRTC candidates…"
            1 -> fragment.textView3.text = "Still gathering WebRTC candidates…"
            2 -> fragment.finishTest(null)
            RESULT -> showAnalysis()
        }
    }

    private fun showAnalysis() {
        val analysis = analyze(fragment.ipList.toList(), fragment.lastIp)
        fragment.progressBar.visibility = View.GONE
        fragment.textView4.text = "Public IPs: " + analysis.publicIps.joinToString().ifEmpty { "none" }
        fragment.textView5.text = "Local IPs: " + analysis.localIps.joinToString().ifEmpty { "none" }
        fragment.textView6.text = when {
            result != null -> "Check failed: $result"
            analysis.leak -> "WebRTC leak: " + analysis.leakedIps.joinToString()
            else -> "No WebRTC leak"
        }
        fragment.iconView.setImageResource(
            if (analysis.leak || result != null) android.R.drawable.ic_dialog_alert else android.R.drawable.ic_dialog_info
        )
    }

    companion object {
        private const val RESULT = 3

        /** Public candidates other than the VPN's IP leak the real address. */
        fun analyze(ips: List<String>, vpnIp: String?): WebRtcCheckFragment.Analysis {
            val local = ips.filter { isLocal(it) }
            val public = ips.filterNot { isLocal(it) }
            val leaked = public.filter { it != vpnIp }
            return WebRtcCheckFragment.Analysis(public, local, leaked.isNotEmpty(), leaked)
        }

        private fun isLocal(ip: String): Boolean {
            val parts = ip.split('.').map { it.toInt() }
            return parts[0] == 10 || parts[0] == 127 ||
                (parts[0] == 172 && parts[1] in 16..31) ||
                (parts[0] == 192 && parts[1] == 168) ||
                (parts[0] == 169 && parts[1] == 254) ||
                (parts[0] == 100 && parts[1] in 64..127)
        }
    }
}
