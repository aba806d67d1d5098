/*
 * Resizes a native ad's media view from its current width and an aspect ratio (width over height),
 * shrinking tall media to three quarters and matching mediaViewCard2's width to it.
 */
package app.servers.ping;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;

import vpn.uae.R;

public final class NativeMediaResizeTask implements Runnable {
   public final NativeAdView adView;
   public final float aspectRatio;

   public NativeMediaResizeTask(NativeAdView nativeAdView, float aspectRatio) {
      this.adView = nativeAdView;
      this.aspectRatio = aspectRatio;
   }

   @Override
   public final void run() {
      NativeAdView adView = this.adView;
      float aspectRatio = this.aspectRatio;
      ViewGroup.LayoutParams params = adView.getMediaView().getLayoutParams();
      // Example for tall media: width 400 and ratio 0.5 give width 300 and height (400 / 0.5) ×
      // 0.75 = 600.
      if (((double)aspectRatio) < 0.6D) {
         params.width = (int)((double)adView.getMediaView().getWidth() * 0.75D);
         params.height = (int)((double)(adView.getMediaView().getWidth() / aspectRatio) * 0.75D);
      } else {
         // Otherwise only the height changes: width 400 and ratio 2.0 give height 200.
         params.height = (int)(adView.getMediaView().getWidth() / aspectRatio);
      }

      adView.getMediaView().setLayoutParams(params);

      if (((double)aspectRatio) < 0.6D) {
         ViewGroup.LayoutParams card2Params = adView.findViewById(R.id.mediaViewCard2).getLayoutParams();
         card2Params.width = params.width;
      }

   }
}
