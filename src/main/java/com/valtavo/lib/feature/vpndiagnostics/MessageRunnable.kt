package com.valtavo.lib.feature.vpndiagnostics

/**
 * Runs on the WebRTC check screen's handler, by id: 0 shows [message], 1 takes a message of the
 * page ("c:" an ICE candidate, "e:complete" the end of gathering, "err:" a failure).
 */
class MessageRunnable(
    private val fragment: WebRtcCheckFragment,
    private val message: String,
    private val id: Int
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        when (id) {
            0 -> {
                fragment.progressBar.visibility = android.view.View.GONE
                fragment.textView3.text = message
            }
            1 -> when {
                message.startsWith("c:") -> {
                    val matcher = fragment.ipPattern.matcher(message.substring(2))
                    while (matcher.find()) {
                        val ip = matcher.group()
                        if (!fragment.ipList.contains(ip)) fragment.ipList.add(ip)
                    }
                }
                message == "e:complete" -> fragment.finishTest(null)
                message.startsWith("err:") -> fragment.finishTest(message.substring(4))
            }
        }
    }
}
