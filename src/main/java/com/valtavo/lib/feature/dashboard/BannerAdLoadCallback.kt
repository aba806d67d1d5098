package com.valtavo.lib.feature.dashboard

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.valtavo.lib.util.AdsLogger

class BannerAdLoadCallback(
    val fragment: DashboardFragment,
    val adId: String
) : AdLoadCallback<BannerAd> {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdsLogger.e(loadAdError)
        if (fragment.activity == null) return
        val runnable = AdResultRunnable(this, 1)
        fragment.activity?.runOnUiThread(runnable)
    }

    override fun onAdLoaded(bannerAd: BannerAd) {
        bannerAd.responseInfo
        AdsLogger.logAdLoaded(bannerAd, adId)
        if (fragment.activity == null) return
        val runnable = AdResultRunnable(this, 0)
        fragment.activity?.runOnUiThread(runnable)
    }
}
