/*
 * Billing connection listener for the splash screen. On a successful setup it starts two
 * asynchronous queries on activity.billingClient: product details, answered by
 * MainThreadPurchaseDispatcher, and owned subscriptions, answered by PurchaseUpdateHandler. Any
 * other setup result, or a later disconnect, shows the Play services error.
 */
package com.valtavo.lib.feature.splash;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import vpn.uae.R;

/**
 * Once the store is connected: asks for the subscription's product details (its price), then
 * restores the user's subscriptions (PurchaseUpdateHandler). No store means Play services are
 * missing.
 */
public class BillingSubscriptionQueryListener implements BillingClientStateListener {
    public BillingSubscriptionQueryListener(SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any response code other than OK, for example SERVICE_UNAVAILABLE or BILLING_UNAVAILABLE,
        // takes the error branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Raw list of product ids. It holds the single subscription id from resources, and
            // stays empty if that lookup throws.
            ArrayList skuList = new ArrayList();
            try {
                skuList.add(activity.getResources().getString(R.string.one_month_subscription_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<QueryProductDetailsParams.Product> queryProductDetailsParamsList = new ArrayList<>();
            // Each id becomes a product entry of type SUBS, so one resource id gives a one-element
            // product list.
            for (Object object : skuList) {
                String productId = (String) object;
                queryProductDetailsParamsList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(queryProductDetailsParamsList)
                    .build();
            // The answer arrives asynchronously, and the dispatcher reposts it to the main looper.
            activity.billingClient.queryProductDetailsAsync(queryProductDetailsParams, MainThreadPurchaseDispatcher.instance);
            SplashActivity activity = this.activity;
            Objects.requireNonNull(activity);
            final PurchaseUpdateHandler listener = new PurchaseUpdateHandler(activity);
            try {
                // A store that is not ready answers with no purchases.
                activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build(), listener);
            } catch (Exception e) {
                // If starting the purchases query throws, the activity state is reset and the
                // BILLING step gets that exception, so the step still receives a result.
                activity.resetState();
                activity.updateStepStatus(SplashActivity.LoadStep.BILLING, e);
            }
        } else {
            SplashActivity.showPlayServicesError(activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect after setup also shows the Play services error. No reconnect is attempted
        // here.
        SplashActivity.showPlayServicesError(activity);
    }
}
