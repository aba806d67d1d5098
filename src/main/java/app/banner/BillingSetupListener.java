/*
 * Handles the Play Billing acknowledgement result for a purchase made from BannerActivity. On
 * success it records subscription status 1 in the activity's repository. In every case it then
 * starts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.banner;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import android.content.Intent;

import com.valtavo.lib.feature.banner.BannerActivity;
import com.valtavo.lib.feature.splash.SplashActivity;

import java.util.Objects;

public final class BillingSetupListener implements AcknowledgePurchaseResponseListener {
    public final BannerActivity activity;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BannerActivity bannerActivity = this.activity;
        Objects.requireNonNull(bannerActivity);
        // Response code 0 is BillingResponseCode.OK. Any other code skips saving the status, but
        // the splash screen is still launched.
        if (billingResult.getResponseCode() == 0) {
            bannerActivity.repository.saveSubscriptionStatus(1);
        }
        Intent intent = new Intent(bannerActivity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bannerActivity.startActivity(intent);
    }

    public BillingSetupListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
