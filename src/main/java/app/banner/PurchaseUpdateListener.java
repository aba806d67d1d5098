/*
 * Receives the product-details result of the query started by SubscriptionLoader. It hands the
 * list to a PriceUpdateRunnable posted on the main looper, because that runnable updates views.
 * The billing result code is not checked here.
 */
package app.banner;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import android.os.Handler;
import android.os.Looper;

import com.valtavo.lib.feature.banner.BannerActivity;

import java.util.List;
import java.util.Objects;

public final class PurchaseUpdateListener implements ProductDetailsResponseListener {
    public final BannerActivity activity;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        BannerActivity bannerActivity = this.activity;
        Objects.requireNonNull(bannerActivity);
        new Handler(Looper.getMainLooper()).post(new PriceUpdateRunnable(bannerActivity, list));
    }

    public PurchaseUpdateListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
