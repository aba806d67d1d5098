/*
 * Shows an interstitial ad through NavigationActivity when getConAd() returns 1, the fragment has
 * an activity, and isConnectAdDue reports true.
 */
package app.dashboard;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

public final class InterstitialTask implements Runnable {
    public final DashboardFragment fragment;

    @Override
    public final void run() {
        DashboardFragment dashboardFragment = fragment;
        if (dashboardFragment.appSettings.getAdSettings().getConAd() == 1 && dashboardFragment.getActivity() != null && dashboardFragment.isConnectAdDue()) {
            ((NavigationActivity) dashboardFragment.getActivity()).showInterstitialAd();
        }
    }

    public InterstitialTask(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
