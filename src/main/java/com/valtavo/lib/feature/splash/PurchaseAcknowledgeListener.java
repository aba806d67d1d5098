/*
 * Single shared acknowledgement listener whose callback body is empty, so acknowledgement results,
 * including failures, are not examined.
 */
package com.valtavo.lib.feature.splash;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final PurchaseAcknowledgeListener instance = new PurchaseAcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
    }
}
