package com.services;

import ads_mobile_sdk.pu3;
import ads_mobile_sdk.yu3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.e;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.FirebaseExecutors;
import com.google.firebase.installations.c_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

import listeners.CloseAppClickListener;

public class RemoteConfigHelper {

    public interface RemoteConfigHelperCompleteListener {
        void onComplete(String p0, Throwable p1);
    }

    public interface RemoteConfigHelperFailureListener {
        void onFailure(Throwable p0);
    }

    public FirebaseRemoteConfig remoteConfig;
    public Handler handler;
    public pu3 timeoutTask;
    public RemoteConfigHelperCompleteListener completeListener;
    public RemoteConfigHelperFailureListener failureListener;

    public final void fetchConfig(Activity activity) {
        this.handler.postDelayed(this.timeoutTask, 20000L);
        FirebaseRemoteConfig config = this.remoteConfig;
        ConfigFetchHandler fetchHandler = config.e;
        long delay = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.j);
        HashMap<String, String> params = new HashMap<>(fetchHandler.i);
        params.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        fetchHandler.f.b()
              .continueWithTask(fetchHandler.c, new e(fetchHandler, delay, params))
              .onSuccessTask(FirebaseExecutors.directExecutor(), new c_2(1))
              .onSuccessTask(config.b, new com.google.firebase.remoteconfig.a_2(config))
              .addOnCompleteListener(activity, new CloseAppClickListener(this))
              .addOnFailureListener(activity, new CloseAppClickListener(this))
              .addOnCanceledListener(new CloseAppClickListener(this));
    }

    public final void setupRemoteConfig() {
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        int[] defaultFetchTimeout = ConfigFetchHandler.k;
        builder.a = 0L;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(builder);
        FirebaseRemoteConfig config = ((RemoteConfigComponent) FirebaseApp.getInstance()
              .get(RemoteConfigComponent.class)).getDefault();
        this.remoteConfig = config;
        Tasks.call(config.b, new yu3(6, config, settings));
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new pu3(this, 23);
    }

}
