package com.valtavo.lib.feature.vpndiagnostics

import ads_mobile_sdk.hv3

class StartTestCallback(private val fragment: WebRtcCheckFragment) : IpCheckerHelper.IpCheckCallback {
    override fun onResult(ip: String?, error: String?) {
        if (!fragment.isAdded) return
        // Results arriving after the fragment is detached are dropped. Otherwise the result is
        // handed to the main thread.
        fragment.handler.post(hv3(fragment, error, ip, 11))
    }
}
