/*
 * Resizes a native ad's media view from its current width and aspect ratio, scaling by 0.5 when
 * compactIds is set, and copies the new width onto mediaViewCard1 only for narrow media when width
 * exceeds 1.5.
 */
package app.servers.ping;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;

import vpn.uae.R;

public final class NativeCardResizeTask implements Runnable {
   public final NativeAdView adView;
   public final float aspectRatio;
   public final boolean compactIds;
   public final float width;

   public NativeCardResizeTask(NativeAdView nativeAdView, float aspectRatio, boolean compactIds, float width) {
      this.adView = nativeAdView;
      this.aspectRatio = aspectRatio;
      this.compactIds = compactIds;
      this.width = width;
   }

   @Override
   public final void run() {
      NativeAdView adView = this.adView;
      float aspectRatio = this.aspectRatio;
      boolean compactIds = this.compactIds;
      float width = this.width;
      ViewGroup.LayoutParams params = adView.getMediaView().getLayoutParams();
      // Below ratio 1.4 both sides scale: width 500, ratio 1.0 and compactIds false give 400 by
      // 400.
      if (((double)aspectRatio) < 1.4D) {
         params.width = (int)((double)adView.getMediaView().getWidth() * (compactIds ? 0.5D: 0.8D));
         params.height = (int)((double)(adView.getMediaView().getWidth() / aspectRatio) * (compactIds ? 0.5D : 0.8D));
      } else {
         // Wider media keeps its width; width 500, ratio 2.0 and compactIds true give height 125.
         params.height = (int)((double)(adView.getMediaView().getWidth() / aspectRatio) * (compactIds ? 0.5D : 1.0D));
      }

      adView.getMediaView().setLayoutParams(params);

      // Wide media leaves mediaViewCard1 untouched whatever width holds.
      if (((double)aspectRatio) < 1.4D && width > 1.5f) {
         ViewGroup.LayoutParams card1Params = adView.findViewById(R.id.mediaViewCard1).getLayoutParams();
         card1Params.width = params.width;
      }
   }
}
