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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.valtavo.lib.data.pojo.Server;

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
    public static int checkedFilterId, proDialogMode, advertisingStatus, adAttempts, retryCount;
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

    public DispatchingAndroidInjector<Activity> activityInjector;
    public DispatchingAndroidInjector<Service> serviceInjector;
    public SettingPreferences settingPreferences;
    public long startTime;
    public long interval;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = context = this;
        applyAppSettings();
        apiPrefix = countryCode;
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

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Package, version and device, for support e-mails. */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + " " + versionName + " (" + appVersion + ", " + countryCode + ") Android "
                + android.os.Build.VERSION.RELEASE + " " + android.os.Build.MODEL;
    }
}
