package com.services;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.valtavo.lib.feature.removead.BillingCallback;
import com.valtavo.lib.util.PriceParserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store for the remove-ads screen: connects, loads the subscriptions' details and hands their
 * prices to priceCallback; launches a purchase and acknowledges a bought one, then hands it to
 * purchaseCallback, which has it confirmed by the backend.
 */
public class BillingClientHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    public final BillingCallback purchaseCallback;
    public final BillingCallback priceCallback;
    public final List<String> skus;
    public final BillingClient billingClient;
    /** Product details by product id, once loaded. */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();
    /** The plan whose purchase was launched last: the one a purchase update is for. */
    public String launchedSku;

    public BillingClientHelper(Activity activity, BillingCallback purchaseCallback, BillingCallback priceCallback,
                               List<String> skus) {
        this.purchaseCallback = purchaseCallback;
        this.priceCallback = priceCallback;
        this.skus = skus;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skus.isEmpty()) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skus) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, detailsList) -> onProductDetails(detailsList));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * The price of a plan is its last pricing phase that holds a digit (after a free trial phase,
     * the paid one); a plan with none is left out.
     */
    public void onProductDetails(List<ProductDetails> detailsList) {
        Map<String, String> prices = new HashMap<>();
        Map<String, Long> priceCents = new HashMap<>();
        for (ProductDetails details : detailsList) {
            productDetails.put(details.getProductId(), details);
            String price = null;
            if (details.getSubscriptionOfferDetails() != null) {
                for (ProductDetails.SubscriptionOfferDetails offer : details.getSubscriptionOfferDetails()) {
                    for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                        if (phase.getFormattedPrice() != null && phase.getFormattedPrice().matches(".*\\d.*")) {
                            price = phase.getFormattedPrice();
                        }
                    }
                }
            }
            if (price != null) {
                prices.put(details.getProductId(), price);
                priceCents.put(details.getProductId(), Math.round(PriceParserHelper.parseAmount(price) * 100));
            }
        }
        priceCallback.onPricesLoaded(prices, priceCents);
    }

    /** Opens the store's purchase of the plan; before its details are loaded it does nothing. */
    public void launchPurchase(Activity activity, String sku) {
        ProductDetails details = productDetails.get(sku);
        if (details == null || details.getSubscriptionOfferDetails() == null) {
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        launchedSku = sku;
        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        paramsList.add(params);
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchaseCallback.onPurchaseAcknowledged(launchedSku, purchase.getPurchaseToken());
                    }
                });
            }
        }
    }
}
