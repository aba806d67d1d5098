package com.valtavo.lib.feature.removead;

import android.content.Intent;
import android.widget.Toast;

import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.ErrorResponse;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.splash.SplashActivity;
import com.valtavo.lib.util.ErrorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * The store's answers for RemoveAdFragment: the plans' prices, and a bought plan, which makes the
 * user PRO only once the backend confirms the purchase.
 */
public final class BillingCallback {
    public final RemoveAdFragment fragment;

    public BillingCallback(RemoveAdFragment fragment) {
        this.fragment = fragment;
    }

    /** Formatted prices and prices in cents by product id. */
    public void onPricesLoaded(Map<String, String> prices, Map<String, Long> priceCents) {
        fragment.prices = prices;
        fragment.priceCents = priceCents;
        fragment.updatePrices();
    }

    /** An acknowledged purchase goes to the backend; its refusal leaves the user free. */
    public void onPurchaseAcknowledged(String productId, String purchaseToken) {
        Repository repository = fragment.repository;
        repository.requestPro(productId, App.instance.getPackageName(), purchaseToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    repository.saveSubscriptionStatus(1);
                    if (fragment.isViewReady()) {
                        fragment.startActivity(new Intent(fragment.getActivity(), SplashActivity.class));
                        fragment.requireActivity().finish();
                    }
                }, error -> {
                    ErrorResponse errorResponse = ErrorHelper.parseErrorResponse(error);
                    String message = errorResponse != null
                            ? ErrorHelper.getErrorMessage(errorResponse.getError(), App.instance)
                            : App.instance.getString(R.string.error);
                    Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show();
                });
    }
}
