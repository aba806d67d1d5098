/*
 * When a native ad finishes loading, swaps the CloseAppDialog's shimmer placeholder for the
 * include container and passes the ad with native_ad_view to g.d.b.c.a.K.
 */
package app.ui.dialog;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import vpn.uae.R;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final CloseAppDialog dialog;

    public NativeAdListener(CloseAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        CloseAppDialog d = this.dialog;
        ((ShimmerFrameLayout) d.findViewById(R.id.shimmer_view_container)).setVisibility(View.GONE);
        d.findViewById(R.id.include).setVisibility(View.VISIBLE);
        NativeAdView adView = d.findViewById(R.id.native_ad_view);
        g.d.b.c.a.K(ad, adView);
    }
}
