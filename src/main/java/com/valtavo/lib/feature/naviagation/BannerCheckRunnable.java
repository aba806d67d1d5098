/*
 * Decides how the banner appears when run: while AppOpenManager reports an app-open ad showing, it
 * calls back into the activity's checkToShowBanner; otherwise it launches BannerActivity.
 */
package com.valtavo.lib.feature.naviagation;

import android.content.Intent;

import com.valtavo.lib.AppOpenManager;
import com.valtavo.lib.feature.banner.BannerActivity;

public final class BannerCheckRunnable implements Runnable {
    public final NavigationActivity activity;

    public BannerCheckRunnable(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void run() {
        NavigationActivity activity = this.activity;
        if (AppOpenManager.isShowingAd) {
            activity.checkToShowBanner();
        } else {
            activity.startActivity(new Intent(activity, BannerActivity.class));
        }
    }
}
