package app.splash.listeners;

import android.util.Log;

import com.valtavo.lib.feature.splash.SplashActivity;

import java.util.Objects;

public final class ConsentInfoUpdateFailureListener implements g.d.b.e.c.a {

    public ConsentInfoUpdateFailureListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onConsentInfoUpdateFailure(final g.d.b.e.e_2 formError) {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Log.w(SplashActivity.TAG, String.format("%s: %s", formError.a, formError.b));

        activity.updateStepStatus(SplashActivity.LoadStep.ADS, null);
    }
}
