package com.android.billingclient.api;

/** Test code's hand in the billing stand-in's store: prices, a paid purchase, a store answer. */
public final class TestStore {

    public static void clear() {
        BillingClient.prices.clear();
        BillingClient.purchases.clear();
    }

    public static void price(String productId, String formattedPrice) {
        BillingClient.prices.put(productId, formattedPrice);
    }

    /** A paid, not yet acknowledged subscription, now owned in the store. */
    public static Purchase paid(String purchaseToken) {
        Purchase purchase = new Purchase(BillingClient.ProductType.SUBS, purchaseToken, Purchase.PurchaseState.PURCHASED);
        BillingClient.purchases.add(purchase);
        return purchase;
    }

    public static BillingResult ok() {
        return new BillingResult(BillingClient.BillingResponseCode.OK, "");
    }
}
