/*
 * Fills a NativeAdView from a loaded NativeAd. It picks one of two layout variants from the media
 * aspect ratio, binds that variant's asset views into the ad view, then copies each asset into its
 * view or hides the view when the asset is null. Wide or unknown-ratio media use the small variant
 * and taller media the medium one. When a ratio is known, a runnable is posted to the chosen
 * MediaView. Registration with the ad comes only after every asset view is bound and filled.
 */
package com.valtavo.lib.util;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.valtavo.lib.R;

/**
 * Stateless: the static method reads all it needs from its two arguments and the view's resources.
 */
public class NativeAdsHelper {
    /**
     * adView's layout must contain every id used here, since findViewById returns null for a
     * missing one and the later calls on it would throw.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The media's aspect ratio (width over height); 0 when the ad gives none.
        float mediaAspectRatio = nativeAd.getMediaContent().getAspectRatio();

        // Density is passed only to the small-variant runnable.
        float deviceDensity =
                adView.getContext().getResources().getDisplayMetrics().density;
        boolean isDeviceLandscape =
                adView.getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;

        MediaView mediaView;

        // 16:9 media gives 1.78 and takes this branch, as does 0 (no ratio). A ratio of 0.8 or
        // exactly 1.0 takes the medium branch. Only one size container stays visible.
        if (mediaAspectRatio > 1.0f || mediaAspectRatio == 0f) {
            adView.findViewById(R.id.add_adview_size_small).setVisibility(View.VISIBLE);
            adView.findViewById(R.id.add_adview_size_medium).setVisibility(View.GONE);
            mediaView = adView.findViewById(R.id.add_adview_media_small);
            adView.setHeadlineView(adView.findViewById(R.id.add_adview_headline_small));
            adView.setBodyView(adView.findViewById(R.id.add_adview_body));
            adView.setCallToActionView(adView.findViewById(R.id.add_adview_cta));
            adView.setIconView(adView.findViewById(R.id.add_adview_icon_small));
            adView.setPriceView(adView.findViewById(R.id.add_adview_price_small));
            adView.setStarRatingView(adView.findViewById(R.id.add_adview_rating_small));
            adView.setStoreView(adView.findViewById(R.id.add_adview_store));
            adView.setAdvertiserView(adView.findViewById(R.id.add_adview_advertiser));

            //noinspection ConstantConditions
            if (mediaAspectRatio != 0f) {
                // post queues the runnable on the UI thread to run after the current work. It is
                // skipped when the ratio is 0, since there is nothing to scale by.
                mediaView.post(
                        new DensityAspectRatioRunnable(mediaView, mediaAspectRatio, deviceDensity, adView));
            }

        } else {
            // Mirrors the small branch with medium headline, icon, media and rating views. The
            // body, call-to-action, store and advertiser views are shared by both variants.
            adView.findViewById(R.id.add_adview_size_small).setVisibility(View.GONE);
            adView.findViewById(R.id.add_adview_size_medium).setVisibility(View.VISIBLE);
            mediaView = adView.findViewById(R.id.add_adview_media_medium);
            adView.setHeadlineView(adView.findViewById(R.id.add_adview_headline_medium));
            adView.setBodyView(adView.findViewById(R.id.add_adview_body));
            adView.setCallToActionView(adView.findViewById(R.id.add_adview_cta));
            adView.setIconView(adView.findViewById(R.id.add_adview_icon_medium));
            adView.setPriceView(adView.findViewById(R.id.add_adview_price_small));

            adView.setStarRatingView(adView.findViewById(R.id.add_adview_rating_medium));
            adView.setStoreView(adView.findViewById(R.id.add_adview_store));
            adView.setAdvertiserView(adView.findViewById(R.id.add_adview_advertiser));

            if (mediaAspectRatio != 0f) {
                mediaView.post(
                        new AspectRatioRunnable(mediaView, mediaAspectRatio, adView));
            }
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getHeadlineView()).setMaxLines(3);
        // CENTER_CROP fills the media view and crops any overflow instead of letterboxing.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());

        // Body and call-to-action use INVISIBLE, which keeps their space, while the other optional
        // assets use GONE and collapse.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            // In landscape the body is capped at two lines and the main view is removed.
            if (isDeviceLandscape) {
                ((TextView) adView.getBodyView()).setMaxLines(2);
                adView.findViewById(R.id.add_adview_mainview).setVisibility(View.GONE);
            }
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        View starRatingView = adView.getStarRatingView();
        Double starRating = nativeAd.getStarRating();
        // A star-rating view that is not a RatingBar is hidden whatever the rating; a null view is
        // left untouched.
        if (!(starRatingView instanceof RatingBar)) {
            if (starRatingView != null) {
                starRatingView.setVisibility(View.GONE);
            }
        } else {
            RatingBar ratingBar = (RatingBar) starRatingView;
            // Indicator mode plus disabled click and focus make the bar display-only.
            ratingBar.setIsIndicator(true);
            ratingBar.setClickable(false);
            ratingBar.setFocusable(false);
            if (starRating == null) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setRating(starRating.floatValue());
                ratingBar.setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        nativeAd.getAdUnitId();
        // Binds the ad to the view and the selected MediaView. It comes after the asset setup, so
        // the views it sees are already bound and filled.
        adView.registerNativeAd(nativeAd, mediaView);

        // Attach video lifecycle callbacks when the ad has a video asset.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {

            VideoController vc = nativeAd.getMediaContent().getVideoController();

            // The controller is checked for null before callbacks are set on it.
            if (vc != null) {

                // Create a video lifecycle callback.
                vc.setVideoLifecycleCallbacks(
                        new VideoController.VideoLifecycleCallbacks() {
                        });
            }

        }

    }

}
