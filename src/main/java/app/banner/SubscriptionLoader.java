/*
 * Billing client connection listener for BannerActivity. Once setup finishes, it reads the
 * one-month subscription id from resources and stores it as the activity's label. It then queries
 * that id's details as a subscription product, and PurchaseUpdateListener receives the answer.
 * PriceUpdateRunnable later compares the stored label with the returned product id before showing
 * a price.
 */
package app.banner;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import com.valtavo.lib.feature.banner.BannerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vpn.uae.R;

public class SubscriptionLoader implements BillingClientStateListener {
    public final BannerActivity activity;

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BannerActivity bannerActivity = this.activity;
        int zeroCode = BannerActivity.zeroCode;
        this.activity.label = bannerActivity.getString(R.string.one_month_subscription_id);
        // The single id becomes a one-element list, so the loop builds exactly one Product entry.
        List<String> productIds = Arrays.asList(this.activity.label);
        List<QueryProductDetailsParams.Product> arrayList = new ArrayList<>();
        for (String productId : productIds) {
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId(productId);
            // "subs" is the Play Billing subscription product type value.
            productBuilder.setProductType("subs");
            arrayList.add(productBuilder.build());
        }
        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(arrayList);
        this.activity.billingClient.queryProductDetailsAsync(paramsBuilder.build(), new PurchaseUpdateListener(this.activity));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    public SubscriptionLoader(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
