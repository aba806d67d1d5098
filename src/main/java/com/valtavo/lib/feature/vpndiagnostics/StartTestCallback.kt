/*
 * When the IP lookup returns, shows the VPN IP and loads the WebRTC page on the main thread, then
 * schedules three staged status updates at 0.5, 5 and 15 seconds.
 */
package com.valtavo.lib.feature.vpndiagnostics

class StartTestCallback(private val fragment: WebRtcCheckFragment) : IpCheckerHelper.IpCheckCallback {
    override fun onResult(ip: String?, error: String?) {
        if (!fragment.isAdded) return
        fragment.handler.post {
            // Checked again because the fragment can be detached between posting and running.
            if (!fragment.isAdded) return@post
            // An error discards any IP, so the label reads "unknown".
            fragment.lastIp = if (error == null) ip else null
            fragment.textView2.text = "VPN IP: " + (fragment.lastIp ?: "unknown")
            // The page gathers the candidates; its messages come back through AndroidBridge
            fragment.webView.loadDataWithBaseURL("https://localhost/", fragment.html, "text/html", "UTF-8", null)
            fragment.handler.postDelayed(fragment.statusRunnableA, 500L)
            fragment.handler.postDelayed(fragment.statusRunnableB, 5000L)
            fragment.handler.postDelayed(fragment.statusRunnableC, 15000L)
        }
    }
}
