/*
 * Receives the product list queried by BillingSetupListener and posts a PriceUpdater to the main
 * looper, so the view changes it makes run on the main thread as Android requires. The list is
 * passed on whatever the billing result says.
 */
package app.premium.ui;

import android.os.Handler;
import android.os.Looper;

import g.a.a.a.n_2;

import java.util.List;
import java.util.Objects;

public final class ProductDetailsListener implements n_2 {

    public final RemoveAdFragment fragment;

    public ProductDetailsListener(RemoveAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(g.a.a.a.i_2 billingResult, List productList) {
        RemoveAdFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        new Handler(Looper.getMainLooper()).post(new PriceUpdater(fragment, productList));
    }
}
