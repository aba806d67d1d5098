/*
 * Sets up ads on the dashboard when it is the fragment in the activity's container and the
 * repository's subscription status is not 1. It may schedule a rewarded ad, then replaces the
 * fragment's banner with a new AdView sized to an adaptive width. It also shows the placeholder,
 * loads the banner on non-television devices, and loads an interstitial whose full-screen callback
 * is bound to the dashboard. Any other fragment in the container, or status 1, leaves the ads
 * untouched.
 */
package app.navigation;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dashboard.BannerAdListener;
import app.dashboard.DashboardFragment;
import app.dashboard.InterstitialAdCallback;
import com.valtavo.lib.data.repo.RepositoryImpl;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.valtavo.lib.App;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import vpn.uae.R;

public final class AdLoaderRunnable implements Runnable {
    public final NavigationActivity activity;

    public AdLoaderRunnable(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) fragment;
            // Status 1 skips every ad step below; any other value goes on to show ads.
            if (1 != ((RepositoryImpl) dashboardFragment.repository).getSubscriptionStatus()) {
                // A rewarded ad is scheduled only on non-television devices and only when none is
                // already held.
                if (!App.isTelevision() && App.rewardedAd == null) {
                    App.scheduleAdLoad(dashboardFragment.context);
                }
                if (dashboardFragment.getActivity() != null) {
                    boolean television = App.isTelevision();
                    AdSize adSize = null;
                    if (television) {
                        if (dashboardFragment.getActivity() != null) {
                            Display defaultDisplay = dashboardFragment.getActivity().getWindowManager().getDefaultDisplay();
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            defaultDisplay.getMetrics(displayMetrics);
                            // Width in dp at 95% of the screen, e.g. 1920 px at density 2.0 gives
                            // 1920 × 0.95 / 2 = 912.
                            int width = (int) (displayMetrics.widthPixels * 0.95F / displayMetrics.density);
                            adSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(dashboardFragment.getActivity(), width);
                        }
                    } else if (dashboardFragment.getActivity() != null) {
                        Display defaultDisplay = dashboardFragment.getActivity().getWindowManager().getDefaultDisplay();
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        defaultDisplay.getMetrics(displayMetrics);
                        // The full width is used, or 80% of it when the orientation is 2; e.g.
                        // 1080 px at density 2.75 gives 392 dp, since 392.7 is truncated.
                        int width = (int) ((dashboardFragment.getResources().getConfiguration().orientation == 2
                                ? displayMetrics.widthPixels * 0.8F : displayMetrics.widthPixels) / displayMetrics.density);
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(dashboardFragment.getActivity(), width);
                    }
                    if (adSize != null) {
                        // The old banner is destroyed and the container emptied before the new one
                        // is added, so the container keeps a single AdView.
                        BaseAdView adView = dashboardFragment.adView;
                        if (adView != null) {
                            adView.destroy();
                        }
                        dashboardFragment.adContainer.removeAllViews();
                        (dashboardFragment.adView = new AdView(dashboardFragment.getActivity())).setAdSize(adSize);
                        dashboardFragment.adView.setAdUnitId(dashboardFragment.getString(R.string.banner_ad_unit_id));
                        dashboardFragment.adView.setDescendantFocusability(393216);
                        dashboardFragment.adContainer.addView(dashboardFragment.adView);
                        dashboardFragment.adView.setAdListener(new BannerAdListener(dashboardFragment));
                    }
                }
                View adPlaceholder = dashboardFragment.adPlaceholder;
                if (adPlaceholder != null) {
                    adPlaceholder.setVisibility(View.VISIBLE);
                }
                if (!App.isTelevision() && dashboardFragment.getActivity() != null) {
                    // On television the banner is created but not loaded here.
                    dashboardFragment.adView.loadAd(App.buildAdRequest());
                }
                // Failures from loading the interstitial or from setting its callback are
                // swallowed, so they never stop the rest of this runnable.
                try {
                    App.loadInterstitialAdWithRetry(dashboardFragment.getActivity());
                    // The callback is stored on App as well as set on the current interstitial.
                    InterstitialAdCallback callback = (InterstitialAdCallback) (App.fullScreenCallback = new InterstitialAdCallback(dashboardFragment));
                    App.interstitialAd.setFullScreenContentCallback(callback);
                } catch (Exception e) {
                }
            }
        }
    }
}
