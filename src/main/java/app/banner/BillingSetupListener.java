package app.banner;

import android.content.Intent;

import com.valtavo.lib.feature.banner.BannerActivity;
import com.valtavo.lib.feature.splash.SplashActivity;

import com.valtavo.lib.data.repo.RepositoryImpl;

import g.a.a.a.i_2;

import java.util.Objects;

public final class BillingSetupListener implements g.a.a.a.b {
    public final BannerActivity activity;

    @Override // g.a.a.a.b
    public final void a(i_2 billingResult) {
        BannerActivity bannerActivity = this.activity;
        Objects.requireNonNull(bannerActivity);
        if (billingResult.a_3 == 0) {
            ((RepositoryImpl) bannerActivity.presenter).saveSubscriptionStatus(1);
        }
        Intent intent = new Intent(bannerActivity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bannerActivity.startActivity(intent);
    }

    public BillingSetupListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
