package app.navigation;

import android.content.Intent;

import com.valtavo.lib.AppOpenManager;
import com.valtavo.lib.feature.banner.BannerActivity;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Shows the banner screen; while an app open ad is showing, the check is run again instead.
 */
public final class BannerRunnable implements Runnable {
    public final NavigationActivity activity;

    public BannerRunnable(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void run() {
        NavigationActivity activity = this.activity;
        if (AppOpenManager.adShowing) {
            activity.checkToShowBanner();
        } else {
            activity.startActivity(new Intent(activity, BannerActivity.class));
        }
    }
}
