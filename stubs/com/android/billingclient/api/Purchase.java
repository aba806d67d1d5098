/*
 * Stand-in for Play Billing's Purchase. The stand-in's store sells nothing, so no purchase is made
 * here; only code among the tests makes one (the constructor is package-private).
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String productType;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    Purchase(String productType, String purchaseToken, int purchaseState) {
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    String getProductType() {
        return productType;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
