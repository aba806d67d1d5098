/*
 * Asks the user to confirm leaving the app or disconnecting, with an optional disconnect checkbox
 * and a native ad. onCreate picks the gravity and title from the constructor flags and wires the
 * three buttons to listener objects holding this dialog. It then binds the ad it was given, or
 * requests a new one while a shimmer placeholder runs. confirmAndDismiss reports a disconnect only
 * when the checkbox is ticked, and every dismissal clears App.nativeAd.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.valtavo.lib.App;

import vpn.uae.R;

public class CloseAppDialog extends Dialog {

    public final CloseAppCallback callback;
    /**
     * Both flags are unboxed in onCreate, so they must not be null.
     */
    public final Boolean bottomAligned;
    public final Boolean exitMode;
    public final NativeAd nativeAd;

    public CloseAppDialog(@NonNull Context context, Boolean bottomAligned,
                          Boolean exitMode, NativeAd nativeAd, CloseAppCallback callback) {
        super(context);

        this.bottomAligned = bottomAligned;
        this.exitMode = exitMode;
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_close_app);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Bottom alignment also shows the checkbox and hides the ad container further down.
        if (bottomAligned)
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
        else
            getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView textView = findViewById(R.id.dialogTitle);
        // Exit mode formats exit_app with the app name; otherwise the title is the disconnect
        // string followed by a question mark.
        textView.setText(exitMode ?
                String.format(getContext().getString(R.string.exit_app),
                        getContext().getString(R.string.app_name))
                : getContext().getString(R.string.disconnect) + "?");

        findViewById(R.id.buttonYes).setOnClickListener(new DismissAndNotifyClickListener(this));
        findViewById(R.id.buttonNo).setOnClickListener(new RetryClickListener(this));
        findViewById(R.id.btnDismiss).setOnClickListener(new CloseClickListener(this));
        ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        container.startShimmer();


        setCancelable(true);

        if (bottomAligned) {
            findViewById(R.id.checkBox).setVisibility(View.VISIBLE);
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }


        // A supplied ad is handed to g.d.b.c.a.K together with the ad view, and the placeholder is
        // swapped for the include view. The early return skips a fresh request.
        if (nativeAd != null) {
            g.d.b.c.a.K(nativeAd, findViewById(R.id.native_ad_view));

            container.setVisibility(View.GONE);
            findViewById(R.id.include).setVisibility(View.VISIBLE);
            return;
        }

        // With no ad supplied, one is requested from the native unit id, and
        // CloseAppAdLoadedListener receives it along with this dialog.
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), getContext().getString(R.string.native_unit_id));
        builder.forNativeAd(new CloseAppAdLoadedListener(this));

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * This code makes the checkbox visible only in bottom-aligned mode, and the dialog closes
     * whether or not onDisconnect runs.
     */
    public final void confirmAndDismiss() {
        if (((CheckBox) findViewById(R.id.checkBox)).isChecked())
            callback.onDisconnect();

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        App.nativeAd = null;
    }

    public interface CloseAppCallback {
        void onExitConfirmed();

        void onDisconnect();
    }

}
