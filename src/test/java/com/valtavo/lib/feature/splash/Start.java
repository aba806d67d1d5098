package com.valtavo.lib.feature.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.injection.NetworkModule;

import de.blinkt.openvpn.api.IOpenVPNAPIService;
import de.blinkt.openvpn.core.OpenVPNService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** The start up to the navigation screen. */
    public static NavigationActivity navigation(String backendUrl) throws InterruptedException {
        return navigation(splash(backendUrl));
    }

    /** Lets the given splash run until it opens the navigation screen, and opens that screen. */
    public static NavigationActivity navigation(SplashActivity splash) throws InterruptedException {
        return navigationController(splash).get();
    }

    /** The same, with the navigation screen's lifecycle at hand. */
    public static ActivityController<NavigationActivity> navigationController(SplashActivity splash) throws InterruptedException {
        ScreenHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The connection screen binds the OpenVPN engine's API by its action, as on a device.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(IOpenVPNAPIService.class.getName()).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OpenVPNService.class), Robolectric.setupService(OpenVPNService.class).onBind(bind));
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup();
    }
}
