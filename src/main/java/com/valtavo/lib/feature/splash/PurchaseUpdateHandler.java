/*
 * Handles the result of the owned-subscriptions query for the splash screen. While forceKeyApplied
 * is false, it sets that flag from whether any purchase is PURCHASED and saves subscription status
 * 1 or 0. It then acknowledges purchased but unacknowledged entries and stores the first entry's
 * token. Finally it reports the BILLING load step with a null error.
 */
package com.valtavo.lib.feature.splash;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.RepositoryImpl;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateHandler implements PurchasesResponseListener {
    public PurchaseUpdateHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(billingResult, purchases);
    }

    public final void onPurchasesUpdated(final BillingResult billingResult, final List newPurchases) {
        SplashActivity activity = this.activity;
        // Once forceKeyApplied is true, later results leave the flag and the saved status alone.
        // For example, a first result holding only one PENDING purchase saves 0.
        if (!activity.forceKeyApplied) {
            activity.forceKeyApplied = hasPurchasedItem(newPurchases);
            ((RepositoryImpl) activity.dataService).saveSubscriptionStatus(
                    (activity.forceKeyApplied) ? 1 : 0);
        }
        if (!newPurchases.isEmpty()) {
            Iterator iterator = newPurchases.iterator();
            while (iterator.hasNext()) {
                Purchase p = (Purchase) iterator.next();
                // Only entries that are both PURCHASED and not yet acknowledged are acknowledged;
                // pending entries are skipped.
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !p.isAcknowledged()) {
                    String token = p.getPurchaseToken();
                    // A null token throws IllegalArgumentException out of this callback, before
                    // key_token is stored and before the BILLING step is reported.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    activity.billingClient.acknowledgePurchase(params, PurchaseAcknowledgeListener.instance);
                }
            }
        }
        if (!newPurchases.isEmpty()) {
            SettingPreferences preferences = activity.preferences;
            // This takes the token of the first entry whatever its state, so a pending purchase's
            // token can be stored too.
            String token = ((Purchase) newPurchases.get(0)).getPurchaseToken();
            preferences.sharedPreferences.edit().putString("key_token", token).apply();
        }
        // Also reached for an empty list, so the step is reported even when nothing was bought.
        activity.updateStepStatus(SplashActivity.LoadStep.BILLING, null);
    }

    /**
     * Returns true as soon as any element is PURCHASED, and false for an empty list.
     */
    private static boolean hasPurchasedItem(final List purchases) {
        for (Object o : purchases) {
            if (((Purchase) o).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
