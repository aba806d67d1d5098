/*
 * Runnable that sets App.advertisingStatus to the formatted price of the first pricing phase of
 * the first offer in the first product details entry. An empty list leaves the value unchanged.
 */
package com.valtavo.lib.feature.splash;

import com.android.billingclient.api.ProductDetails;
import com.valtavo.lib.App;

import java.util.List;

public final class SubscriptionPurchaseApplier implements Runnable {
    public final List<ProductDetails> purchases;

    public SubscriptionPurchaseApplier(final List<ProductDetails> purchases) {
        this.purchases = purchases;
    }

    @Override public final void run() {
        // Only the product list is checked for emptiness; the offer and phase lists are indexed at
        // 0 directly.
        if (!purchases.isEmpty()) {
            App.advertisingStatus = purchases.get(0).getSubscriptionOfferDetails().get(0)
                    .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
        }
    }
}
