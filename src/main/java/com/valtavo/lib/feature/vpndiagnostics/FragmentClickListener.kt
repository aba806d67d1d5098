package com.valtavo.lib.feature.vpndiagnostics

import android.view.View
import com.valtavo.lib.App
import com.valtavo.lib.R

/**
 * Click handler of the WebRTC check screen, by id: 3 starts the check, which needs a VPN connection.
 */
class FragmentClickListener(private val fragment: WebRtcCheckFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id != 3 || fragment.isReady) return
        if (!App.isConnected) {
            fragment.showMessage(fragment.getString(R.string.please_connect_to_a_vpn_to_continue))
            return
        }
        fragment.isReady = true
        fragment.ipList.clear()
        fragment.btnCheck.isEnabled = false
        fragment.btnCheck.alpha = 0.5f
        fragment.progressBar.visibility = View.VISIBLE
        fragment.textView3.text = ""
        // The VPN's public IP first; the page's candidates are compared with it
        fragment.ipChecker.fetchIp(StartTestCallback(fragment))
    }
}
