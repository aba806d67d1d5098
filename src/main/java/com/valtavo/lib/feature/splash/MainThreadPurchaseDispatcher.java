/*
 * Single shared product details listener that posts each response to the main looper as a
 * SubscriptionPurchaseApplier. The price is therefore applied on the main thread, whatever thread
 * the billing library answers on. The BillingResult is dropped, and only the list reaches the
 * applier.
 */
package com.valtavo.lib.feature.splash;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class MainThreadPurchaseDispatcher implements ProductDetailsResponseListener {
    public static final MainThreadPurchaseDispatcher instance = new MainThreadPurchaseDispatcher();

    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, final List<ProductDetails> purchases) {
        new Handler(Looper.getMainLooper()).post(new SubscriptionPurchaseApplier(purchases));
    }
}
