/*
 * Collects stateless static helpers whose only shared state is the public adLoader field, so no
 * call order is required between them. Every theme lookup goes through resolveThemeAttribute,
 * which follows references; getThemeColor, getRequiredThemeAttr, getThemeBoolean and
 * getThemeAttrOrDefault differ only in how they handle a missing or mistyped attribute. The icon
 * tint helpers use mergeDrawableStates to join a TextInputLayout's and a CheckableImageButton's
 * states and pick one tint color from them. The two native ad populators bind asset views by id,
 * fill or hide each asset, and only then hand the ad to the NativeAdView. isFinalState,
 * isSpecialState and isIllegalStateChange share one integer state scheme, and readUnsignedIntLE is
 * built from readShortLE.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.security.KeyChainException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.components.Component;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Signal;

import app.servers.ping.AdVideoLifecycle;
import app.servers.ping.NativeCardResizeTask;
import app.servers.ping.NativeMediaResizeTask;
import app.servers.ping.RewardVideoLifecycle;

import dagger.android.AndroidInjection;





import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import vpn.uae.R;

/**
 * Static helpers for views, theme attributes, tasks, native ad layout and network lookups. It holds
 * no state apart from adLoader.
 */
public abstract class TimeUtil {
    public static AppUpdateManager adLoader;

    /**
     * The layout direction is compared with 1, the value of View.LAYOUT_DIRECTION_RTL.
     */
    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Scales the overlay's own alpha by overlayAlpha before compositing it over the background.
     * For example, an overlay alpha of 200 with overlayAlpha 0.5 rounds to 100. With overlayAlpha
     * 0 the overlay contributes nothing.
     */
    public static int layerColors(int backgroundColor, int overlayColor, float overlayAlpha) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(((float) Color.alpha(overlayColor)) * overlayAlpha)), backgroundColor);
    }

    /**
     * Only whether a long-click listener is present matters here; the listener itself is not
     * attached to the button. The button is focusable when it has either kind of listener, but it
     * is clickable and pressable only with a click listener. Accessibility importance is 1 (yes)
     * when focusable and 2 (no) otherwise, so a button with no listeners is hidden from
     * accessibility services.
     */
    public static void setupIconButton(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean hasClickListener = ViewCompat.hasOnClickListeners(checkableImageButton);
        boolean focusable = false;
        boolean hasLongClickListener = onLongClickListener != null;
        if (hasClickListener || hasLongClickListener) {
            focusable = true;
        }
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasClickListener);
        checkableImageButton.setPressable(hasClickListener);
        checkableImageButton.setLongClickable(hasLongClickListener);
        ViewCompat.setImportantForAccessibility(checkableImageButton, !focusable ? 2 : 1);
    }

    /**
     * Sums the elevation of every View ancestor and stores the total in the drawable state. This
     * only happens when the drawable's elevation overlay is enabled.
     */
    public static void updateParentOffset(View view, MaterialShapeDrawable shapeDrawable) {
        MaterialShapeUtils.setParentAbsoluteElevation(view, shapeDrawable);
    }

    /**
     * Blocks until the task completes and returns its result. A failed task surfaces as
     * ExecutionException, and Tasks.await rejects calls made on the main thread with
     * IllegalStateException, so call this only from a worker thread.
     */
    public static <ResultT> ResultT awaitTask(Task<ResultT> task) throws InterruptedException, ExecutionException {
        return Tasks.await(task);
    }

    /**
     * Registers a fixed library name and version pair with Firebase's platform info.
     */
    public static Component<?> createContextComponent(String name, String version) {
        return LibraryVersionComponent.create(name, version);
    }

    /**
     * Only 1 selects the cut corner. Every other value, including 0, selects the rounded one.
     */
    public static CornerTreatment createDelegate(int i) {
        return i != 0 ? i != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    /**
     * Unlike createContextComponent, the version is not fixed here; the extractor reads it from
     * the Context when the component is resolved.
     */
    public static Component<?> createComponent(String name, LibraryVersionComponent.VersionExtractor<Context> extractor) {
        return LibraryVersionComponent.fromContext(name, extractor);
    }

    /**
     * Never blocks. An unfinished or canceled task also counts as not successful, so it throws
     * too; in that case the wrapped cause comes from getException and may be null.
     */
    public static Object getTaskResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Uses the view's canonical class name to name the missing attribute in the error message. The
     * returned value is the raw resolved data, which for a color attribute is the ARGB int.
     */
    public static int getThemeColor(View view, int attributeResId) {
        return getRequiredThemeAttr(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }

    /**
     * A resource reference is loaded through AppCompatResources first. A raw value, or a lookup
     * returning null, falls back to the attributes' own color state list.
     */
    public static ColorStateList resolveColorStateList(Context context, TintTypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /**
     * Styles 0 to 3 follow the java.text.DateFormat constants FULL, LONG, MEDIUM and SHORT, and
     * any other style throws. For example, (2, 3) gives the pattern "MMM d, yyyy h:mm a". Time
     * styles 0 and 1 share one pattern that ends with the zone. The formatter is always built for
     * Locale.US, whatever the device locale, and each call returns a new instance.
     */
    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder sb = new StringBuilder();
        String str;
        switch (dateStyle) {
            case 0:
                str = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                str = "MMMM d, yyyy";
                break;
            case 2:
                str = "MMM d, yyyy";
                break;
            case 3:
                str = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        // A single space separates the date part from the time part.
        sb.append(str).append(" ");
        switch (timeStyle) {
            case 0:
            case 1:
                str = "h:mm:ss a z";
                break;
            case 2:
                str = "h:mm:ss a";
                break;
            case 3:
                str = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        sb.append(str);
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * The Application must implement HasActivityInjector (App does). A null activityInjector raises
     * NullPointerException naming the application class.
     */
    public static void injectActivity(Activity activity) {
        AndroidInjection.inject(activity);
    }

    /**
     * Color 0 is excluded explicitly, and alpha plays no part in the luminance test. White has
     * luminance 1.0 and returns true, while mid gray 0xFF808080 has luminance about 0.22 and
     * returns false.
     */
    public static boolean isLightColor(int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Masking with 15 isolates the screen size bits of screenLayout; sizes 3 (large) and 4
     * (xlarge) count as large, while small, normal and undefined do not.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Returns null when nothing should change: below API 31, when the adjustment is undefined
     * (Integer.MAX_VALUE) or when it is 0, so callers keep their own typeface. The adjusted weight
     * is clamped to 1..1000. For example, weight 400 plus 300 gives 700, and 900 plus 300 is
     * clamped to 1000.
     */
    public static Typeface getAdjustedTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        int adjustment = configuration.fontWeightAdjustment;
        if (adjustment == Integer.MAX_VALUE || adjustment == 0) {
            return null;
        }
        return Typeface.create(typeface, MathUtils.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
    }

    /**
     * Builds a new array with the layout's states first and the button's states after them; for
     * example, arrays of 3 and 2 states give a 5-element result. Neither input array is modified.
     */
    public static int[] mergeDrawableStates(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton) {
        int[] drawableState = textInputLayout.getDrawableState();
        int[] drawableState2 = checkableImageButton.getDrawableState();
        int length = drawableState.length;
        int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
        System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
        return copyOf;
    }

    /**
     * Parses a single JSON value from the reader's current position, leaving the reader after it;
     * malformed input raises Gson's parse exceptions.
     */
    public static JsonElement readValue(com.google.gson.stream.JsonReader reader) {
        return JsonParser.parseReader(reader);
    }

    /**
     * Only the six listed codes map to a mode. Every other code, including 0, returns defaultValue
     * unchanged, which can itself be null.
     */
    public static PorterDuff.Mode getPorterDuffMode(int value, PorterDuff.Mode defaultValue) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultValue;
        }
    }

    /**
     * Adds a placeholder animator to the caller's list, so the list must be mutable. The
     * placeholder has no start delay, and its duration alone equals the longest child's delay plus
     * duration. For example, children of 300 ms after a 100 ms delay and 350 ms with no delay give
     * a placeholder of 400 ms. An empty list gives a 0 ms placeholder.
     */
    public static void playAfterLongest(AnimatorSet animatorSet, List<Animator> list) {
        int size = list.size();
        long totalDuration = 0L;
        for (int index = 0; index < size; index++) {
            Animator animator = list.get(index);
            totalDuration = Math.max(totalDuration, animator.getDuration() + animator.getStartDelay());
        }
        // A ValueAnimator from 0 to 0 changes nothing while it runs and serves only to carry the
        // span.
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        list.add(0, placeholder);
        animatorSet.playTogether(list);
    }

    /**
     * Picks one of two layouts in the same NativeAdView by the media aspect ratio. Ratios above 1,
     * or exactly 0, use container 1; other values use container 2, including ratios from 0 to 1
     * and NaN. For example, 1.78 uses container 1 with NativeCardResizeTask, 1.0 uses container 2
     * with NativeMediaResizeTask, and 0 uses container 1 with no resize. The layout must contain
     * every id used here, and each asset view must have the widget type it is cast to.
     */
    public static void populateLargeNativeAdView(NativeAd nativeAd, NativeAdView view) {
        boolean isLandscape;
        float aspectRatio = nativeAd.getMediaContent().getAspectRatio();
        float density = view.getContext().getResources().getDisplayMetrics().density;
        int densityBucket = 1;
        if (((double) density) < 1.5d) {
            densityBucket = -1;
        } else if (((double) density) == 1.5d) {
            densityBucket = 0;
        }
        if (view.getContext().getResources().getConfiguration().orientation == 2) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        // A ratio of 0 falls to the else branch, so an ad whose ratio is 0 is shown in container 1
        // without a resize task.
        if (!(aspectRatio > 1.0f) && aspectRatio != 0.0f) {
            view.findViewById(R.id.mediaContainer1).setVisibility(View.GONE);
            view.findViewById(R.id.mediaContainer2).setVisibility(View.VISIBLE);
            view.setMediaView((MediaView) view.findViewById(R.id.mediaView2));
            view.setHeadlineView(view.findViewById(R.id.primary2));
            view.setBodyView(view.findViewById(R.id.body));
            view.setCallToActionView(view.findViewById(R.id.actionButton));
            view.setIconView(view.findViewById(R.id.icon2));
            view.setPriceView(view.findViewById(R.id.price));
            view.setStarRatingView(view.findViewById(R.id.rating_bar2));
            view.setStoreView(view.findViewById(R.id.store));
            view.setAdvertiserView(view.findViewById(R.id.advertiser));
            if (aspectRatio != 0.0f) {
                // post defers the resize until this method has returned, so it runs after every
                // asset below has been bound and filled.
                view.getMediaView().post(new NativeMediaResizeTask(view, aspectRatio));
            }
        } else {
            view.findViewById(R.id.mediaContainer1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mediaContainer2).setVisibility(View.GONE);
            view.setMediaView((MediaView) view.findViewById(R.id.mediaView1));
            view.setHeadlineView(view.findViewById(R.id.primary1));
            view.setBodyView(view.findViewById(R.id.body));
            view.setCallToActionView(view.findViewById(R.id.actionButton));
            view.setIconView(view.findViewById(R.id.icon1));
            view.setPriceView(view.findViewById(R.id.price));
            view.setStarRatingView(view.findViewById(R.id.rating_bar1));
            view.setStoreView(view.findViewById(R.id.store));
            view.setAdvertiserView(view.findViewById(R.id.advertiser));
            // Also passes the screen density, which the portrait-style resize task does not take.
            if (aspectRatio != 0.0f) {
                view.getMediaView().post(new NativeCardResizeTask(view, aspectRatio, false, density));
            }
        }
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) view.getHeadlineView()).setMaxLines(3);
        // Center crop fills the media view and trims overflow rather than letterboxing.
        view.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        view.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body or call to action uses INVISIBLE, which keeps its space in the layout.
        // Missing icon, price, store, rating and advertiser use GONE and give their space back.
        if (nativeAd.getBody() == null) {
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            view.getBodyView().setVisibility(View.VISIBLE);
            // In landscape, a present body is capped at two lines and linearLayout8 is hidden; in
            // portrait both stay as the layout sets them.
            if (isLandscape) {
                ((TextView) view.getBodyView()).setMaxLines(2);
                view.findViewById(R.id.linearLayout8).setVisibility(View.GONE);
            }
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            view.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            view.getPriceView().setVisibility(View.GONE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            view.getStoreView().setVisibility(View.GONE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) view.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            view.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled, which the Google
        // Mobile Ads SDK requires before it can track clicks and impressions on those views.
        view.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        // Lifecycle callbacks are attached only when the media actually contains video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new AdVideoLifecycle());
        }
    }

    /**
     * Binds a single fixed layout, with no aspect-ratio choice and no resize task. Unlike the
     * large variant, a missing star rating or advertiser becomes INVISIBLE rather than GONE, so
     * the row keeps its height. Video ads get RewardVideoLifecycle instead of AdVideoLifecycle.
     */
    public static void populateSimpleNativeAdView(NativeAd nativeAd, NativeAdView view) {
        view.setMediaView((MediaView) view.findViewById(R.id.ad_media));
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setBodyView(view.findViewById(R.id.ad_body));
        view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        view.setIconView(view.findViewById(R.id.ad_app_icon));
        view.setPriceView(view.findViewById(R.id.ad_price));
        view.setStarRatingView(view.findViewById(R.id.ad_stars));
        view.setStoreView(view.findViewById(R.id.ad_store));
        view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        view.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            view.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            view.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            view.getPriceView().setVisibility(View.GONE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            view.getStoreView().setVisibility(View.GONE);
        } else {
            view.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) view.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) view.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            view.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Registration with the ad happens only after all asset views are set, as in
        // populateLargeNativeAdView.
        view.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new RewardVideoLifecycle());
        }
    }

    /**
     * Does nothing unless the button has a drawable and the tint is a non-null stateful list. The
     * list is reduced to the single color that matches the merged layout and button states, so the
     * icon follows the layout's state as well as its own. mutate gives the wrapped drawable its
     * own state, so the tint does not leak to other users of the same drawable. Unlike
     * applyIconTint, this leaves the tint mode alone.
     */
    public static void updateIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList tint) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && tint != null && tint.isStateful()) {
            int colorForState = tint.getColorForState(mergeDrawableStates(textInputLayout, checkableImageButton), tint.getDefaultColor());
            Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(wrapped);
        }
    }

    /**
     * Passing true follows resource references to their final value. Returns null when the theme
     * does not define the attribute, which each theme getter below handles in its own way.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attribute, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Type 18 is TypedValue.TYPE_INT_BOOLEAN. Any other type falls back to defaultValue, even an
     * int; a boolean is true for any nonzero data.
     */
    public static boolean getThemeBoolean(Context context, int attributeResId, boolean defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attributeResId);
        return (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) ? defaultValue : resolveThemeAttribute.data != 0;
    }

    /**
     * Returns the data whatever its type, and throws only when the attribute is missing. The
     * message names the caller through str and names the attribute by resource name.
     */
    public static int getRequiredThemeAttr(Context context, int resId, String str) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, resId);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{str, context.getResources().getResourceName(resId)}));
    }

    /**
     * Writes to its own private preferences file, which is not the file that getAppPreferences
     * opens; readers have to use the same file name.
     */
    public static void savePreference(String key, String value, Context context) {
        // commit() writes synchronously, so the calling thread waits for
        // the disk.
        SharedPreferences.Editor edit = context.getSharedPreferences("flexVPNPreferences", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Pairing ACTION_SEND with an ACTION_SENDTO "mailto:" selector keeps the recipient and subject
     * extras while limiting the chooser to email apps. The subject is the app name, a space and
     * App.versionName.
     */
    public static void sendSupportEmail(Context context) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{context.getString(R.string.email_address)});
        intent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name) + " " + App.versionName);
        Intent selector = new Intent("android.intent.action.SENDTO");
        selector.setData(Uri.parse("mailto:"));
        intent.setSelector(selector);
        context.startActivity(Intent.createChooser(intent, "Send email..."));
    }

    /**
     * Locale.setDefault changes the process-wide default, so later locale-dependent formatting
     * anywhere in the app also uses English. The configuration is copied before it is edited so
     * the live configuration changes only through updateConfiguration. Direction 0 forces the
     * decor view to left-to-right.
     */
    public static void setEnglishLocale(Activity activity) {
        Locale locale = new Locale("en");
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getBaseContext().getResources().getDisplayMetrics());
        activity.getWindow().getDecorView().setLayoutDirection(0);
    }

    /**
     * The icon is chosen by Signal's ordinal, so reordering the enum's constants changes which
     * icon appears. Ordinals 0 to 3 each have a phone and a tablet (sw600) drawable, ordinal 4
     * uses the same fast-connect drawable on both, and any larger ordinal leaves the view's
     * current image unchanged.
     */
    public static void setSignalIcon(ImageView view, Signal signal, boolean isTablet) {
        int iconRes = 0;
        int ordinal = signal.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            iconRes = R.drawable.ic_fast_connect_btn;
                        }
                    } else if (isTablet) {
                        iconRes = R.drawable.ic_high_signal_sw600;
                    } else {
                        iconRes = R.drawable.ic_high_signal;
                    }
                } else if (isTablet) {
                    iconRes = R.drawable.ic_middle_signal_sw600;
                } else {
                    iconRes = R.drawable.ic_middle_signal;
                }
            } else if (isTablet) {
                iconRes = R.drawable.ic_low_signal_sw600;
            } else {
                iconRes = R.drawable.ic_low_signal;
            }
        } else if (isTablet) {
            iconRes = R.drawable.ic_bad_signal_sw600;
        } else {
            iconRes = R.drawable.ic_bad_signal;
        }
        if (iconRes != 0) {
            view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), iconRes));
        }
    }

    /**
     * Returns null when either the tint or the mode is missing, which clears any filter. Otherwise
     * the color is chosen for the drawable's current state, with 0 (transparent) when no state
     * matches.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        return new PorterDuffColorFilter(tint.getColorForState(drawable.getState(), 0), tintMode);
    }

    /**
     * Reads an unsigned 16-bit little-endian value. Masking with 255 stops sign extension, so byte
     * 0xFF counts as 255 rather than -1. For example, bytes 0x34, 0x12 give 0x1234 (4660). offset
     * + 1 must be inside the array.
     */
    public static int readShortLE(byte[] bytes, int offset) {
        return (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8);
    }

    /**
     * A null or non-stateful tint is applied as is; a null tint clears any tint. A stateful tint
     * is reduced to one color by the merged states, as in updateIconTint. A null mode keeps the
     * current mode. The image is reset only when wrapping produced a different drawable object.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList tint, PorterDuff.Mode tintMode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (tint == null || !tint.isStateful()) {
                DrawableCompat.setTintList(drawable, tint);
            } else {
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(tint.getColorForState(mergeDrawableStates(textInputLayout, checkableImageButton), tint.getDefaultColor())));
            }
            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
        }
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Returns a task that has already completed with the given failure.
     */
    public static Task failedTask(Exception exc) {
        return Tasks.forException(exc);
    }

    /**
     * The message must be a String or null; any other type throws ClassCastException before the
     * null check runs.
     */
    public static Object requireNonNullWithMessage(Object obj, Object message) {
        Objects.requireNonNull(obj, (String) message);
        return obj;
    }

    /**
     * Drops an optional "_<digits>" suffix and the ".apk" extension. Either of "base-master" and
     * "base-main" returns "". Other base splits swap "base-" for "config.", so "base-xxhdpi.apk"
     * gives "config.xxhdpi". For a feature split each "-" becomes ".config.", then
     * ".config.master" and ".config.main" are removed: "feature-master_2.apk" gives "feature", and
     * "feature-en.apk" gives "feature.config.en".
     */
    public static String getSplitConfigName(File file) {
        if (!file.getName().endsWith(".apk")) {
            throw new IllegalArgumentException("Non-apk found in splits directory.");
        }
        String name = file.getName();
        String replacement = "";
        String splitName = name.replaceFirst("(_\\d+)?\\.apk", "");
        if (!splitName.equals("base-master") && !splitName.equals("base-main")) {
            String target = "base-";
            if (splitName.startsWith("base-")) {
                replacement = "config.";
            } else {
                splitName = splitName.replace("-", ".config.").replace(".config.master", "");
                target = ".config.main";
            }
            return splitName.replace(target, replacement);
        }
        return "";
    }

    /**
     * The builder is presized to the exact result length. A null str2 prints as "null", but a null
     * str throws NullPointerException. For example, ("a", "b") gives "a:b".
     */
    public static String joinWithColon(String str, String str2) {
        int length = String.valueOf(str2).length();
        return new StringBuilder(str.length() + 1 + length).append(str).append(":").append(str2).toString();
    }

    /**
     * Throws IllegalArgumentException without a message, so the stack trace is the only clue to
     * which check failed.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Hashes the files' bytes as one stream, in list order, so reordering the list changes the
     * result; an empty list hashes empty input. Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING,
     * so the 32-byte digest comes out as 43 characters. Each element must be a File, or the loop
     * throws ClassCastException.
     */
    public static String computeSha256Base64(List list) throws IOException, NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : (List<File>) list) {
            InputStream inputStream = new FileInputStream(file);
            try {
                int read;
                do {
                    read = inputStream.read(buffer);
                    // Only bytes actually read are hashed; the loop ends when read returns -1 at
                    // end of file.
                    if (read > 0) {
                        instance.update(buffer, 0, read);
                    }
                } while (read != -1);
            } catch (Throwable th) {
                // Closing here lets the original read failure propagate; any error from close
                // itself is dropped so it cannot mask that failure.
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
                throw th;
            }
            inputStream.close();
        }
        return Base64.encodeToString(instance.digest(), 11);
    }

    /**
     * The template is checked only when reference is null, and it must contain exactly one "%s",
     * or IllegalArgumentException is thrown instead of the NullPointerException. A Class argument
     * is shown by its canonical name, so ("%s must not be null", String.class) gives
     * "java.lang.String must not be null".
     */
    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object errorMessageArg) {
        if (reference != null) {
            return reference;
        }
        if (!errorMessageTemplate.contains("%s")) {
            throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
        }
        if (errorMessageTemplate.indexOf("%s") != errorMessageTemplate.lastIndexOf("%s")) {
            throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
        }
        String argument = errorMessageArg instanceof Class ? ((Class) errorMessageArg).getCanonicalName() : String.valueOf(errorMessageArg);
        throw new NullPointerException(errorMessageTemplate.replace("%s", argument));
    }

    /**
     * Setting 1 (enabled) returns at once, and 2 (disabled) goes straight to enabling. Any other
     * setting, such as the default 0, checks the manifest: flag 512 lists disabled components too,
     * so the lookup can see the manifest's enabled flag. Only activities, services and providers
     * are searched. If the component is found and enabled, nothing changes; otherwise, or if the
     * package is not found, it is explicitly enabled.
     */
    public static void ensureComponentEnabled(PackageManager pkgMgr, ComponentName componentName, int flags) {
        int componentEnabledSetting = pkgMgr.getComponentEnabledSetting(componentName);
        if (componentEnabledSetting != 1) {
            if (componentEnabledSetting != 2) {
                String packageName = componentName.getPackageName();
                String className = componentName.getClassName();
                try {
                    PackageInfo packageInfo = pkgMgr.getPackageInfo(packageName, flags | 512);
                    ComponentInfo[][] componentGroups = {packageInfo.activities, packageInfo.services, packageInfo.providers};
                    ComponentInfo found = null;
                    search:
                    for (ComponentInfo[] group : componentGroups) {
                        if (group != null) {
                            for (ComponentInfo componentInfo : group) {
                                if (componentInfo.name.equals(className)) {
                                    found = componentInfo;
                                    break search;
                                }
                            }
                        }
                    }
                    if (found != null && found.isEnabled()) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            // Sets state 1 (enabled) with flag 1 (DONT_KILL_APP), so the app keeps running.
            pkgMgr.setComponentEnabledSetting(componentName, 1, 1);
        }
    }

    /**
     * 300000 ms is five minutes. The result is true for times less than five minutes in the past
     * and for any time in the future. For example, now minus 299999 gives true and now minus
     * 300000 gives false.
     */
    public static boolean isWithinLastFiveMinutes(long timeInMillis) {
        return timeInMillis - Calendar.getInstance().getTimeInMillis() > -300000L;
    }

    /**
     * Joins three parts as "a:b:c" in a builder presized to the exact length; null second or third
     * parts print as "null", but a null first part throws.
     */
    public static String joinKeyParts(String str, String str2, String str3) {
        int length = String.valueOf(str2).length();
        int length2 = String.valueOf(str3).length();
        StringBuilder builder = new StringBuilder(str.length() + 2 + length + length2);
        builder.append(str).append(":").append(str2).append(":");
        return builder.append(str3).toString();
    }

    /**
     * The message uses the class's canonical name, which for an anonymous or local class is null
     * and prints as "null must be set".
     */
    public static void requireNonNullOfType(Object obj, Class cls) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(" must be set"));
        }
    }

    /**
     * Matches states 2, 3 and 7, a set that isIllegalStateChange treats partly the same: from 3,
     * moving to 2 or 7 is illegal.
     */
    public static boolean isSpecialState(int state) {
        return state == 2 || state == 7 || state == 3;
    }

    /**
     * Joins two little-endian shorts, the second one as the high half. The int shift can go
     * negative, and masking with 0xffffffffL returns it as unsigned. For example, four 0xFF bytes
     * give -1 as an int, which masks to 4294967295. offset + 3 must be inside the array.
     */
    public static long readUnsignedIntLE(byte[] bytes, int offset) {
        int low = readShortLE(bytes, offset);
        return (readShortLE(bytes, offset + 2) << 16 | low) & 0xffffffffL;
    }

    /**
     * Unlike getRequiredThemeAttr, a missing attribute returns defaultValue instead of throwing;
     * the data is returned whatever its type.
     */
    public static int getThemeAttrOrDefault(Context context, int attributeResId, int defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attributeResId);
        return resolveThemeAttribute != null ? resolveThemeAttribute.data : defaultValue;
    }

    /**
     * A resource reference is loaded through AppCompatResources first. A raw value, or a null lookup, uses
     * the array's own getColorStateList.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /**
     * From 5 only 5 is legal, and from 6 only 6 or 5. From 4 only 4 is legal. From 3 a move to 2,
     * 7, 1 or 8 is illegal, and from 2 a move to 1 or 8. Every other current state allows any new
     * state. For example, (6, 5) returns false, (6, 3) returns true and (3, 4) returns false.
     */
    public static boolean isIllegalStateChange(int currentState, int newState) {
        if (currentState == 5) {
            if (newState != 5) {
                return true;
            }
            currentState = 5;
        }
        if (currentState == 6) {
            if (newState != 6 && newState != 5) {
                return true;
            }
            currentState = 6;
        }
        if (currentState == 4 && newState != 4) {
            return true;
        }
        if (currentState == 3 && (newState == 2 || newState == 7 || newState == 1 || newState == 8)) {
            return true;
        }
        if (currentState == 2 && (newState == 1 || newState == 8)) {
            return true;
        }
        return false;
    }

    /**
     * These are the three states that isIllegalStateChange almost locks: 4 and 5 may only repeat,
     * and 6 may only repeat or move to 5.
     */
    public static boolean isFinalState(int state) {
        return state == 5 || state == 6 || state == 4;
    }

    /**
     * Opens the file named after the package plus "_preferences", the same name the platform uses
     * for default shared preferences. Mode 4 is MODE_MULTI_PROCESS. This is a different file from
     * the one savePreference writes.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 4);
    }

    /**
     * A resource reference is loaded through AppCompatResources first. A raw value, or a null lookup, uses
     * the array's own getDrawable.
     */
    public static Drawable getDrawableFromArray(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Codes 1001 to 1004 fill the support email address into their message, codes 1005 to 1011 use
     * a fixed string, and any other code, including 0 and negatives, gets the generic server-data
     * error.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 1001:
                return context.getString(R.string.error_text_1001, new Object[]{context.getString(R.string.error_email_address)});
            case 1002:
                return context.getString(R.string.error_text_1002, new Object[]{context.getString(R.string.error_email_address)});
            case 1003:
                return context.getString(R.string.error_text_1003, new Object[]{context.getString(R.string.error_email_address)});
            case 1004:
                return context.getString(R.string.error_text_1004, new Object[]{context.getString(R.string.error_email_address)});
            case 1005:
                return context.getString(R.string.error_text_1005);
            case 1006:
                return context.getString(R.string.error_text_1006);
            case 1007:
                return context.getString(R.string.error_text_1007);
            case 1008:
                return context.getString(R.string.error_text_1008);
            case 1009:
                return context.getString(R.string.error_text_1009);
            case 1010:
                return context.getString(R.string.error_text_1010);
            case 1011:
                return context.getString(R.string.error_text_1011);
            default:
                return context.getString(R.string.error_receive_data_from_server);
        }
    }

    /**
     * Setting java.net.useSystemProxies affects the whole process from then on, not just this
     * lookup. The first proxy with an address is returned; a direct entry has a null address, so
     * null means no proxy applies. A URL that is not a valid URI throws URISyntaxException.
     */
    public static Proxy getSystemProxy(URL url) throws URISyntaxException {
        System.setProperty("java.net.useSystemProxies", "true");
        List<Proxy> select = ProxySelector.getDefault().select(url.toURI());
        if (select != null) {
            for (Proxy proxy : select) {
                if (proxy.address() != null) {
                    return proxy;
                }
            }
        }
        return null;
    }

    /**
     * Skips any network with VPN (transport 4) or cellular (transport 0) capabilities. A network
     * with null capabilities is still included if it has link properties. Each entry is a
     * LinkAddress string in "address/prefix" form, filtered to IPv4 or IPv6 by the ipv6 flag, in
     * the order the networks and their addresses are returned.
     */
    public static Vector<String> getIpAddresses(Context context, boolean ipv6) {
        Vector<String> vector = new Vector<>();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        for (Network network : connectivityManager.getAllNetworks()) {
            connectivityManager.getNetworkInfo(network);
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (((networkCapabilities == null || !networkCapabilities.hasTransport(4)) && (networkCapabilities == null || !networkCapabilities.hasTransport(0))) && linkProperties != null) {
                for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                    if ((linkAddress.getAddress() instanceof Inet4Address && !ipv6) || (linkAddress.getAddress() instanceof Inet6Address && ipv6)) {
                        vector.add(linkAddress.toString());
                    }
                }
            }
        }
        return vector;
    }

    /**
     * Looks up the framework's status_bar_height dimension by name and returns it in pixels, or 0
     * when the identifier is not found.
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * A font scale of 1.3 or more counts as large, so any scale that isExtraLargeFont accepts is
     * accepted here too.
     */
    public static boolean isLargeFont(Context context) {
        if (context.getResources().getConfiguration().fontScale >= 1.3f) {
            return true;
        }
        return false;
    }

    /**
     * A font scale of 2.0 or more counts as extra large.
     */
    public static boolean isExtraLargeFont(Context context) {
        if (context.getResources().getConfiguration().fontScale >= 2.0f) {
            return true;
        }
        return false;
    }

}
