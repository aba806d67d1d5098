package com.valtavo.lib.feature.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.injection.NetworkModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program's start under Robolectric: the launcher against a backend at the manual URL. */
public final class Start {

    /** Sets the backend as the manual URL, then launches SplashActivity. */
    public static SplashActivity splash(String backendUrl) {
        Application app = RuntimeEnvironment.getApplication();
        App.retryDone = false;
        new RepositoryImpl(app, null, null, null, new Preferences(app), NetworkModule.createOkHttpClient())
                .setManualUrl(backendUrl);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Lets the splash run until it opens the navigation screen, and opens that screen. */
    public static NavigationActivity navigation(String backendUrl) throws InterruptedException {
        SplashActivity splash = splash(backendUrl);
        ScreenHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }
}
