package app.splash.listeners;

import android.util.Log;

import com.valtavo.lib.feature.splash.SplashActivity;

import java.util.Objects;

public final class ConsentFormLoadCallback implements g.d.b.e.b.a {

    public final void a(final g.d.b.e.e_2 formError) {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (formError != null) {
            Log.w(SplashActivity.TAG, String.format("%s: %s", formError.a, formError.b));
        }
        if (activity.consentInfo.canRequestAds()) {
            activity.initMobileAds();
        } else {
            activity.updateStepStatus(SplashActivity.LoadStep.ADS, null);
        }
    }

    public ConsentFormLoadCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;
}
