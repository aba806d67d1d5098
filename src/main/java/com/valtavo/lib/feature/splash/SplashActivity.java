package com.valtavo.lib.feature.splash;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.valtavo.lib.App;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import vpn.uae.R;

/**
 * The launcher. It runs the start steps side by side: ad consent (UMP), the remote config with its
 * defaults, the restore of the store's subscriptions and the settings and servers from the
 * backend; once each has reported, it opens NavigationActivity. Settings that cannot be loaded are
 * tried once more per reserve address, then the error dialog offers a report and a restart.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String TAG = "SplashActivity";
    /** The error number shown when the settings cannot be loaded (as in the toast). */
    public static final int SETTINGS_ERROR = 3;
    static final long SPLASH_WAIT_MS = 500L;
    static final long ADS_TIMEOUT_MS = 5000L;

    /** The start steps; the navigation screen opens once each has reported. */
    public enum LoadStep {
        ADS, BILLING, CONFIG, SETTING
    }

    /** Holds the activity for a settings load that is tried again later. */
    public static final class Parent {
        public final SplashActivity activity;

        public Parent(SplashActivity activity) {
            this.activity = activity;
        }
    }

    @Inject
    public Repository dataService;
    @Inject
    public SettingPreferences preferences;

    public BillingClient billingClient;
    public ConsentInformation consentInfo;
    public FirebaseRemoteConfig remoteConfig;
    /** Set when a purchase (or an applied key) already decided the subscription status. */
    public boolean forceKeyApplied;
    /** How many times the settings load was tried again. */
    public int adRetryCount;

    public final EnumSet<LoadStep> doneSteps = EnumSet.noneOf(LoadStep.class);
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean navigationOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // remote config: the defaults first, then a fetch
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaultsAsync(Collections.singletonMap("reserve_urls", ""))
                    .addOnFailureListener(new ConfigFailureListener(this));
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new RemoteConfigFetchListener(this))
                    .addOnCanceledListener(new ConfigCancelListener(this));
        } catch (IllegalStateException noFirebase) {
            updateStepStatus(LoadStep.CONFIG, noFirebase);
        }

        // ad consent
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        consentInfo.requestConsentInfoUpdate(this, new ConsentRequestParameters(),
                new ConsentInfoUpdateSuccessListener(this), new ConsentInfoUpdateFailureListener(this));

        // restore the store's subscriptions; no purchase is made on this screen
        billingClient = BillingClient.newBuilder(this)
                .setListener((billingResult, purchases) -> { })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingSubscriptionQueryListener(this));

        fetchAdSettings();
    }

    /** Settings, then the servers of the selected protocol, from the backend. */
    public void fetchAdSettings() {
        disposables.add(dataService.getSettings()
                // The loaded settings stay in memory for the session: the connection screen
                // starts the app again from here when they are gone (a new process).
                .doOnSuccess(settings -> App.configData = new Gson().toJson(settings).getBytes(StandardCharsets.UTF_8))
                .flatMap(settings -> dataService.fetchServers(false).firstOrError())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(servers -> updateStepStatus(LoadStep.SETTING, null), error -> {
                    new SettingsErrorToastConsumer(this).accept(error);
                    updateStepStatus(LoadStep.SETTING, error);
                }));
    }

    /** The ads need no start of their own here; the step ends at the latest after the timeout. */
    public void initMobileAds() {
        handler.postDelayed(new AdsTimeoutRunnable(this), ADS_TIMEOUT_MS);
    }

    /**
     * A step reports once it is done (error null) or failed. Only the settings are needed to go
     * on: they are tried again once per reserve address, then the error dialog shows.
     */
    public void updateStepStatus(LoadStep step, Throwable error) {
        if (error != null) {
            Log.w(TAG, step + ": " + error);
        }
        if (isFinishing()) {
            return;
        }
        if (step == LoadStep.SETTING) {
            if (error != null) {
                if (adRetryCount < dataService.getReserveUrls().getUrls().size()) {
                    adRetryCount++;
                    handler.postDelayed(new ParentSplashUpdateRunnable(new Parent(this)), 1000L);
                } else {
                    handler.post(new ErrorDialogRunnable(this, SETTINGS_ERROR));
                }
                return;
            }
            handler.post(new InterstitialPreloadRunnable(this));
        }
        if (doneSteps.add(step) && doneSteps.size() == LoadStep.values().length) {
            handler.postDelayed(new SplashWaitRunnable(this), SPLASH_WAIT_MS);
        }
    }

    /** Opens the navigation screen with this screen's extras (a notification's action or code). */
    public void openNavigationScreen() {
        if (navigationOpened || isFinishing()) {
            return;
        }
        navigationOpened = true;
        Intent intent = new Intent(this, NavigationActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /** Subscriptions are unknown after a failed restore. */
    public void resetState() {
        forceKeyApplied = false;
    }

    public void releaseResources() {
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /** Without Play services the store cannot be asked; the start goes on without it. */
    public static void showPlayServicesError(SplashActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.play_services_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new BillingRetryDialogClickListener(activity))
                .show();
    }
}
