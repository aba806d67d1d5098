package com.valtavo.lib.feature.dashboard;

import android.view.View;

/**
 * The banner's load result on the main thread: 0 loaded, the ad container shows; 1 failed, it is
 * hidden.
 */
public final class AdResultRunnable implements Runnable {
    public final BannerAdLoadCallback callback;
    public final int id;

    public AdResultRunnable(BannerAdLoadCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void run() {
        View container = callback.getFragment().getAdContainer();
        if (container != null) {
            container.setVisibility(id == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
