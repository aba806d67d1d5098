package com.valtavo.lib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.gson.Gson;
import com.valtavo.lib.consent.ConsentModeHelper;
import com.valtavo.lib.consent.GoogleMobileAdsConsentManager;
import com.valtavo.lib.data.pojo.Server;

import java.util.Collections;

import app.ads.RewardedAdLoadTask;
import kotlin.Triple;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

/**
 * The Application base: the app-wide state that activities, fragments, presenters and the
 * repository share through static fields, and the dagger-android host that DaggerAppComponent fills
 * (activityInjector, serviceInjector, settingPreferences). A build such as MyApp sets its country,
 * version and flags in applyAppSettings.
 */
public abstract class App extends Application implements HasActivityInjector, HasServiceInjector {

    // The application and what is on screen.
    public static App instance;
    public static Context appContext, context;
    public static Activity currentActivity;
    public static boolean isInForeground, wasStopped, appResumed, navigationReady, initialized;

    // Build and backend: apiPrefix starts every backend path ("ae-settings", "ae/faq/en").
    public static String countryCode = "", appVersion = "", versionName = "", appName, apiPrefix = "";
    public static String buildCode, logTag = "App", advertisingId, errorMessage, deviceTag = "", deviceId;
    public static String configTag, certificate, pemKey, currentScreen;
    public static boolean featureFlag, useFirestore, useCachedSettings, appCheckEnabled, requireStoreInstall;
    public static boolean skipUnofficialCheck, isTestMode, testMode, debugMode;
    // Keys and the connection config; appIdBytes is the "app-id" header of every request.
    public static byte[] appIdBytes = new byte[0], headerKey = new byte[0], configData = new byte[0];

    // Request retries: retryDone gives each backend address one retry, forcedMode marks that the
    // settings were refreshed after an error.
    public static boolean retryDone, forcedMode, serversRequested, serversReloadRequested;
    public static boolean connecting, notificationsReady, paused, premium, delLib;

    // The selected server and the connection.
    public static Server selectedServer;
    public static String connectedIp = "";
    public static Long timerAngle = 0L;
    public static int checkedFilterId, proDialogMode, adAttempts, retryCount;
    /** The subscription's price as the store formats it (read at start). */
    public static String advertisingStatus;
    public static boolean serverSelected, serverChanged, connectSelected, hasPendingServer, isConnected;
    public static boolean connected, stopRequested, vpnActive, needsReload, reloading, autoStart, autoStartDone;
    public static boolean startWithFastest, invited, proUnlocked, listUpdated, pendingServerDialog;
    public static boolean freeModeRequested, reconnecting, connectPending, minServerRequested, firstStart = true;
    public static boolean serverListOpened, timerPulseEnabled;

    // Screens, banner, rate prompt and the flags that gate ads.
    public static boolean adSettingsLoaded, bannerEnabled = true, bannerPending = true, tabRestored;
    public static boolean lastTabRequested, adsShown, premiumRewarded, forceKeyEnabled, rateEnabled;
    public static boolean proDialogPending, nativeLoaded, adsEnabled, showAds = true, showInterstitialAds = true;
    public static boolean showNativeAds = true, adFailed, adLoading, adReady;
    public static long lastInterstitialTime, lastRewardedShowTime, lastAdShownTime;
    // Loaded ads: the native ones for the exit dialogs, full-screen ones between screens.
    public static NativeAd nativeAd, exitNativeAd;
    public static InterstitialAd interstitialAd, secondInterstitialAd;
    public static RewardedAd rewardedAd;
    public static FullScreenContentCallback interstitialCallback, secondInterstitialCallback, fullScreenCallback;
    /** The open exit dialog, cleared when it closes. */
    public static Dialog closeAppDialog;
    /** The purchase whose PRO status the connection screen asks the backend about: (subscription, package, token). */
    public static Triple<String, String, String> adRequestParams = new Triple<>(null, null, null);
    public static boolean adsInitialized;

    public DispatchingAndroidInjector<Activity> activityInjector;
    public DispatchingAndroidInjector<Service> serviceInjector;
    public SettingPreferences settingPreferences;
    /** The app-open ad, preloaded by the splash screen and shown by the navigation screen. */
    public AppOpenManager appOpenManager = new AppOpenManager(this);
    public long startTime;
    public long interval;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = context = this;
        applyAppSettings();
        apiPrefix = countryCode;
        // The consent helpers read and store the consent choices in the settings.
        ConsentModeHelper.INSTANCE.setAppContext(this);
        SettingPreferences settings = new SettingPreferences(this, new Gson());
        ConsentModeHelper.INSTANCE.setSettingPreferences(settings);
        GoogleMobileAdsConsentManager.INSTANCE.setAppContext(this);
        // The theme picked in the settings (0 auto, 1 light, 2 dark) applies from the start.
        int theme = settings.prefs.getInt("key_theme", 0);
        AppCompatDelegate.setDefaultNightMode(theme == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : theme == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        } catch (Exception ignored) {
        }
    }

    /** Sets the build's country code, version and feature flag. */
    public abstract void applyAppSettings();

    public abstract String getCurrentProcessName(App app);

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    /** True on a TV (leanback) device, where screens use focus instead of touch. */
    public static boolean isTv() {
        UiModeManager manager = appContext == null ? null : (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTvDevice() {
        return isTv();
    }

    public static boolean isTvMode() {
        return isTv();
    }

    public static boolean isTelevision() {
        return isTv();
    }

    /** The layouts of this version (headers and native-ad rows in the server lists). */
    public static boolean isNewDesign() {
        return true;
    }

    /** A TV has no keyboard search in the server dialog. */
    public static boolean isSearchDisabled() {
        return isTv();
    }

    /** A PRO subscription or activated code shows no ads. */
    public static boolean isAdFree() {
        return appContext != null && new Preferences(appContext).getSubscriptionStatus() == 1;
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Loads a native ad of the given unit; the callback receives it. */
    public static void loadNativeAd(Context context, String adUnitId, NativeAdLoaderCallback callback) {
        NativeAdLoader.load(new NativeAdRequest.Builder(adUnitId, Collections.singletonList(NativeAd.NativeAdType.NATIVE))
                .build(), callback);
    }

    /**
     * The ads SDK is ready once initializeAds ran; until then the callback runs when it is.
     */
    public static boolean isAdsReady(Runnable onReady) {
        if (adsInitialized) {
            return true;
        }
        initializeAds(onReady);
        return false;
    }

    public static void initializeAds(Runnable onReady) {
        adsInitialized = true;
        runOnUiThread(onReady);
    }

    /** Loads the rewarded ad of "+1 hour" into rewardedAd. */
    public static void loadRewardedAd(Context context) {
        new RewardedAdLoadTask(context).run();
    }

    /** Loads the rewarded ad again a little later (after a failed load or a shown ad). */
    public static void scheduleAdLoad(Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new RewardedAdLoadTask(context), Math.min(retryCount + 1, 5) * 10000L);
    }

    public static void loadInterstitialAd(Context context) {
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id), buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(interstitialCallback);
                    }
                });
    }

    public static void loadInterstitialAdWithRetry(Context context) {
        loadInterstitialAd(context);
    }

    public static void loadSecondInterstitialAd(Context context) {
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id_2), buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        secondInterstitialAd = ad;
                        ad.setFullScreenContentCallback(secondInterstitialCallback);
                    }
                });
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Package, version and device, for support e-mails. */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + " " + versionName + " (" + appVersion + ", " + countryCode + ") Android "
                + android.os.Build.VERSION.RELEASE + " " + android.os.Build.MODEL;
    }
}
