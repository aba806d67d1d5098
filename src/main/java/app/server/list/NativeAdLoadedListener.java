/*
 * Receives a loaded native ad for a ServerListAdapter ad row and passes it, with that holder's
 * adView, to g.d.b.c.a.L.
 */
package app.server.list;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final ServerListAdapter.NativeAdViewHolder holder;

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd ad) {
        g.d.b.c.a.L(ad, holder.adView);
    }

    public NativeAdLoadedListener(ServerListAdapter.NativeAdViewHolder holder) {
        this.holder = holder;
    }
}
