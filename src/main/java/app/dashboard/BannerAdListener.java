/*
 * Reacts to banner load results for the dashboard fragment's ad view. Failures retry through the
 * shared App.adAttempts counter until it reaches three. A successful load resets that counter and
 * swaps the placeholder for the banner.
 */
package app.dashboard;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.valtavo.lib.App;

public class BannerAdListener extends AdListener {
    public final DashboardFragment fragment;

    public BannerAdListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        try {
            String str = App.buildCode;
            // Give up on the banner after three failed attempts
            if (App.adAttempts >= 3) {
                this.fragment.adView.setVisibility(View.GONE);
            } else {
                // Trace from a counter of 0: failures one to three raise it to 1, 2 and 3 and
                // retry each time, so the fourth failure in a row hides the banner. Any exception
                // in either callback, such as from a null adView, is swallowed.
                App.adAttempts++;
                this.fragment.adView.loadAd(App.buildAdRequest());
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        try {
            App.adAttempts = 0;
            this.fragment.adView.setVisibility(View.VISIBLE);
            View view = this.fragment.adPlaceholder;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }
}
