/*
 * Asks the user to confirm leaving the app and shows a native ad next to the choice. onCreate sets
 * up the window and the message, wires the exit, not-now and stay buttons, starts the loading
 * shimmer and calls refreshAd. refreshAd either fills the ad view at once from an ad passed to the
 * constructor, or loads one through the ads SDK and fills the view on the UI thread. Every button
 * goes through dismissDialog, which reports the never-show-again checkbox to the listener before
 * dismissing. dismiss then clears App.closeAppDialog and destroys the ad this dialog loaded
 * itself.
 */
package com.valtavo.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.util.AdsLogger;
import com.valtavo.lib.util.NativeAdsHelper;

import java.util.Collections;

public class CloseAppDialog extends Dialog {

    /**
     * These boxed flags are unboxed in if tests and a ternary, so both must be non-null. isPro
     * moves the window to the bottom and calls prepareForPro; isOnBack picks the message text.
     */
    private final Boolean isPro;
    private final Boolean isOnBack;
    private final OnCloseAppDialogListener onClickListener;
    /**
     * Ad supplied by the caller. When it is non-null no request is made, and dismiss does not
     * destroy it.
     */
    private final NativeAd nativeAd;
    /**
     * Ad loaded by refreshAd. It is set only if the dialog was still showing when the ad arrived,
     * and dismiss destroys and clears it.
     */
    private NativeAd loadedNativeAd;

    public interface OnCloseAppDialogListener {
        void onExit();

        void onNeverShowAgain();
    }

    public CloseAppDialog(@NonNull Context context, Boolean isPro, Boolean isOnBack, NativeAd nativeAd, OnCloseAppDialogListener onClickListener) {
        super(context);
        this.isPro = isPro;
        this.isOnBack = isOnBack;
        this.onClickListener = onClickListener;
        this.nativeAd = nativeAd;
    }

    /**
     * dismissDialog runs first, so the order is onNeverShowAgain (if checked), then the dismissal,
     * then onExit.
     */
    private void onExitClicked(View v) {
        dismissDialog();
        onClickListener.onExit();
    }

    private void onStayClicked(View v) {
        dismissDialog();
    }

    /**
     * Shared exit path for all three buttons: the checkbox is read while the dialog is still up,
     * so onNeverShowAgain fires before dismiss.
     */
    private void dismissDialog() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.never_checkbox);
        if (checkBox.isChecked()) {
            onClickListener.onNeverShowAgain();
        }
        dismiss();
    }

    private void onDismissClicked(View v) {
        dismissDialog();
    }

    /**
     * Short-screen test: a height of 640dp gives true, 650dp gives false.
     */
    private boolean noSize() {
        return getContext().getResources().getConfiguration().screenHeightDp < 650;
    }

    /**
     * Makes the never-show-again checkbox visible and hides the whole ad area.
     */
    private void prepareForPro() {
        View noAdview = findViewById(R.id.never_checkbox);
        noAdview.setVisibility(View.VISIBLE);

        findViewById(R.id.ads_layout).setVisibility(View.GONE);
    }

    /**
     * On short screens, hides the ad's action row inside the ad container.
     */
    private void prepareSmallSizeScreen() {
        if (noSize()) {
            View adContainer = findViewById(R.id.dialog_ads_container);
            View actionsContainer = adContainer.findViewById(R.id.ads_actions);
            actionsContainer.setVisibility(View.GONE);
        }
    }

    private void refreshAd() {
        if (isPro) {
            getContext().getString(R.string.ad_id_native);
            prepareForPro();
        }
        // A supplied ad is shown at once: the view is filled, the shimmer hidden and the container
        // revealed.
        if (nativeAd != null) {
            NativeAdsHelper.populateNativeAdView(this.nativeAd,
                    (NativeAdView) findViewById(R.id.ad_view));
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) findViewById(R.id.ad_shimmer);
            shimmer.setVisibility(View.GONE);
            findViewById(R.id.dialog_ads_container).setVisibility(View.VISIBLE);
        } else {
            String unitId = getContext().getString(R.string.ad_id_native);

            // Requests only the native ad type, for the unit id from resources, with video
            // starting muted.
            NativeAdRequest.Builder builder = new
                    NativeAdRequest.Builder(unitId,
                    Collections.singletonList(NativeAd.NativeAdType.NATIVE));

            VideoOptions videoOptions =  new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            builder.setVideoOptions(videoOptions);

            NativeAdLoader.load(builder.build(), new NativeAdLoaderCallback() {

                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    nativeAd.getResponseInfo();
                    AdsLogger.logAdLoaded(nativeAd, unitId);
                    // View work is posted to the UI thread through App.runOnUiThread.
                    App.runOnUiThread(() -> {
                        // The dialog may have been dismissed while loading; the ad is then
                        // destroyed and its views are not touched.
                        if (!isShowing()){
                            nativeAd.destroy();
                            return;
                        }
                        // Stored before the views are filled so that dismiss can destroy it.
                        loadedNativeAd = nativeAd;
                        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) findViewById(R.id.ad_shimmer);
                        shimmer.setVisibility(View.GONE);
                        findViewById(R.id.dialog_ads_container).setVisibility(View.VISIBLE);
                        NativeAdsHelper.populateNativeAdView(nativeAd,
                                (NativeAdView) findViewById(R.id.ad_view));


                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // A failure is only logged; the shimmer stays visible and this code never
                    // reveals the ad container.
                    AdsLogger.logAdFailed(adError);
                }

                @Override
                public void onAdLoadingCompleted() {
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the static App.closeAppDialog reference is cleared and
        // only the ad this dialog loaded is destroyed. A load result that arrives later finds
        // isShowing false and destroys its own ad.
        super.dismiss();
        App.closeAppDialog = null;
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
            loadedNativeAd = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_close_app);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height and a transparent background, so the layout's own shape is
        // what shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (isPro) {
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
        } else {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }

        TextView messageTextView = (TextView) findViewById(R.id.textViewMessage);
        // On back press the message is str_exit_message_args filled with str_close; otherwise it
        // is str_exit_message with a question mark appended.
        messageTextView.setText(isOnBack ? String.format(getContext().getString(R.string.str_exit_message_args), getContext().getString(R.string.str_close))
                : getContext().getString(R.string.str_exit_message) + "?");
        findViewById(R.id.exit_btn).setOnClickListener(this::onExitClicked);
        findViewById(R.id.not_now_btn).setOnClickListener(this::onDismissClicked);
        findViewById(R.id.stay_btn).setOnClickListener(this::onStayClicked);


        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.ad_shimmer);
        shimmerFrameLayout.startShimmer();
        // Back press and outside taps cannot close the dialog, so it leaves only through the three
        // buttons or a direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Runs last so that the shimmer, container and ad views it touches are already inflated.
        refreshAd();
    }
}
