/*
 * Receives a loaded native ad for a ServerListAdapter2 ad row and passes it, with that row
 * holder's adView, to g.d.b.c.a.L.
 */
package app.server.list;

import com.google.android.gms.ads.nativead.NativeAd;

public final class ListAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final ServerListAdapter2.AdViewHolder holder;

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd ad) {
        g.d.b.c.a.L(ad, holder.adView);
    }

    public ListAdLoadedListener(ServerListAdapter2.AdViewHolder holder) {
        this.holder = holder;
    }
}
