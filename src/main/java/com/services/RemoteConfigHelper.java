package com.services;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeoutException;

import listeners.CloseAppClickListener;

public class RemoteConfigHelper {

    public interface RemoteConfigHelperCompleteListener {
        void onComplete(String result, Throwable error);
    }

    public interface RemoteConfigHelperFailureListener {
        void onFailure(Throwable error);
    }

    public FirebaseRemoteConfig remoteConfig;
    public Handler handler;
    public Runnable timeoutTask;
    public RemoteConfigHelperCompleteListener completeListener;
    public RemoteConfigHelperFailureListener failureListener;

    public final void fetchConfig(Activity activity) {
        this.handler.postDelayed(this.timeoutTask, 20000L);
        this.remoteConfig.fetchAndActivate()
              .addOnCompleteListener(activity, new CloseAppClickListener(this))
              .addOnFailureListener(activity, new CloseAppClickListener(this))
              .addOnCanceledListener(new CloseAppClickListener(this));
    }

    public final void setupRemoteConfig() {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = config;
        config.setConfigSettingsAsync(settings);
        this.handler = new Handler(Looper.getMainLooper());
        // A fetch that has not ended after 20 s is reported as failed.
        this.timeoutTask = () -> failureListener.onFailure(new TimeoutException("Remote config fetch timed out"));
    }

}
