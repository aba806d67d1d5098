package app.splash.listeners;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbh;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.valtavo.lib.feature.splash.SplashActivity;

import java.util.Objects;

public final class ConsentInfoUpdateSuccessListener implements g.d.b.e.c.b {

    public ConsentInfoUpdateSuccessListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        ConsentFormLoadCallback  callback = new ConsentFormLoadCallback(activity);
        if (zzc.zza(activity).zzb().canRequestAds()) {
            callback.a(null);
        } else {
            final zzbq formLoader = zzc.zza(activity).zzc();
            zzct.zza();
            formLoader.zzb(new zzbg(activity, callback), new zzbh(callback));
        }
    }
}
