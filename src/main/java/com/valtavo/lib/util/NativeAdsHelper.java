package com.valtavo.lib.util;

import ads_mobile_sdk.bz0;
import ads_mobile_sdk.cr3;
import ads_mobile_sdk.cy0;
import ads_mobile_sdk.it1;
import ads_mobile_sdk.zf1;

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

public class NativeAdsHelper {
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        float mediaAspectRatio = 0;

        // Resolve the media aspect ratio from the content state, then video, dimensions and image sources.
        it1 mediaState = nativeAd.getMediaContent().a.u.a;
        // The first source with a nonzero ratio wins, in this order: content state, video,
        // dimensions, image size, drawable size. A source that yields 0 passes on to the next one.
        float mediaContentAspectRatio = mediaState.s;
        if (mediaContentAspectRatio != 0) {
            mediaAspectRatio = mediaContentAspectRatio;
        } else {
            bz0 videoInfo = mediaState.l;
            if (videoInfo != null) {
                float videoAspectRatio = 0f;
                // The video ratio is read while holding the lock on videoInfo.f, so the value read
                // is the one last written under that lock.
                synchronized (videoInfo.f) {
                    videoAspectRatio = videoInfo.h;
                }
                mediaAspectRatio = videoAspectRatio;
            } else {
                boolean hasDimensionsAspectRatio = false;
                cy0 dimensionsSource = mediaState.j;
                if (dimensionsSource != null) {
                    cr3 dimensions = dimensionsSource.e();
                    // A height of 0 or less is skipped, which avoids a division by zero; for
                    // example, 1200 by 628 gives about 1.91.
                    if (dimensions.c > 0) {
                        mediaAspectRatio = ((float) dimensions.b) / dimensions.c;
                        hasDimensionsAspectRatio = true;
                    }
                }
                if (!hasDimensionsAspectRatio) {
                    Float sizeAspectRatio = null;
                    zf1 mediaContentImageSource = mediaState.f;
                    if (mediaContentImageSource != null) {
                        float sizeAspectRatioTemp = 0;
                        // A side of -1 marks an unknown size, and in that case the ratio stays 0
                        // and the drawable is tried next.
                        if (mediaContentImageSource.d != -1 && mediaContentImageSource.e != -1) {
                            sizeAspectRatioTemp =
                                    ((float) mediaContentImageSource.d) / mediaContentImageSource.e;
                        }

                        sizeAspectRatio = sizeAspectRatioTemp;
                    }
                    // The size ratio is null when there is no image source, and 0 when either side
                    // is unknown; both fall through to the drawable.
                    if (sizeAspectRatio != null && sizeAspectRatio != 0) {
                        mediaAspectRatio = sizeAspectRatio;
                    } else {
                        zf1 imageSource = mediaState.f;
                        float imageSourceAspectRatio = 0;
                        if (imageSource != null) {
                            Drawable imageSourceDrawable = imageSource.a;

                            float imageSourceDrawableAspectRatio = 0;
                            // getIntrinsicWidth and getIntrinsicHeight return -1 when the drawable
                            // has no intrinsic size, so that case leaves the ratio at 0. A height
                            // of 0 that is not -1 is not excluded here.
                            if (imageSourceDrawable != null
                                    && imageSourceDrawable.getIntrinsicWidth() != -1
                                    && imageSourceDrawable.getIntrinsicHeight() != -1) {

                                imageSourceDrawableAspectRatio = ((float)
                                                imageSourceDrawable.getIntrinsicWidth())
                                        / imageSourceDrawable.getIntrinsicHeight();
                            }
                            imageSourceAspectRatio = imageSourceDrawableAspectRatio;
                        }
                        mediaAspectRatio = imageSourceAspectRatio;
                    }
                }
            }
        }

        float deviceDensity =
                adView.getContext().getResources().getDisplayMetrics().density;
        boolean isDeviceLandscape =
                adView.getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;

        MediaView mediaView;

        // An aspect ratio is width divided by height, so a ratio above 1.0 is wider than tall and
        // uses the small layout; 0 means no source gave a ratio and also falls here. Ratios in (0,
        // 1], square or portrait media, go to the medium layout.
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
                mediaView.post(
                        new DensityAspectRatioRunnable(mediaView, mediaAspectRatio, deviceDensity, adView));
            }

        } else {
            adView.findViewById(R.id.add_adview_size_small).setVisibility(View.GONE);
            adView.findViewById(R.id.add_adview_size_medium).setVisibility(View.VISIBLE);
            mediaView = adView.findViewById(R.id.add_adview_media_medium);
            adView.setHeadlineView(adView.findViewById(R.id.add_adview_headline_medium));
            adView.setBodyView(adView.findViewById(R.id.add_adview_body));
            adView.setCallToActionView(adView.findViewById(R.id.add_adview_cta));
            adView.setIconView(adView.findViewById(R.id.add_adview_icon_medium));
            // Both layouts use the price view from the small variant.
            adView.setPriceView(adView.findViewById(R.id.add_adview_price_small));

            adView.setStarRatingView(adView.findViewById(R.id.add_adview_rating_medium));
            adView.setStoreView(adView.findViewById(R.id.add_adview_store));
            adView.setAdvertiserView(adView.findViewById(R.id.add_adview_advertiser));

            // Unlike the small branch, this runnable gets no density value.
            if (mediaAspectRatio != 0f) {
                mediaView.post(
                        new AspectRatioRunnable(mediaView, mediaAspectRatio, adView));
            }
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getHeadlineView()).setMaxLines(3);
        // CENTER_CROP fills the media view and may crop the image when its ratio differs from the
        // view's.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setMediaContent(nativeAd.getMediaContent());

        // INVISIBLE keeps the body's space in the layout, whereas GONE for icon, price, store and
        // advertiser collapses theirs.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            // In landscape the body is limited to two lines and the main view is hidden, which
            // keeps the ad shorter.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().a);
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
        // A rating view that is not a RatingBar is hidden rather than cast, and a null view is
        // skipped.
        if (!(starRatingView instanceof RatingBar)) {
            if (starRatingView != null) {
                starRatingView.setVisibility(View.GONE);
            }
        } else {
            RatingBar ratingBar = (RatingBar) starRatingView;
            // The rating bar is only a display, so it is made an indicator that cannot be clicked
            // or focused and the user cannot change the rating.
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
        // This runs after every asset view is registered and filled, so the ad is bound to the
        // final set of views and to the chosen media view.
        adView.a(nativeAd, mediaView);

        // Attach video lifecycle callbacks when the ad has a video asset.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().a.u.e) {

            VideoController vc = nativeAd.getMediaContent().a.u.d;

            if (vc != null) {

                // Create a video lifecycle callback.
                vc.setVideoLifecycleCallbacks(
                        new VideoController.VideoLifecycleCallbacks() {
                        });
            }

        }

    }

}
