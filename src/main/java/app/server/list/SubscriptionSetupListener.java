/*
 * Answers the billing setup result for ServerListFragment. On result code 0 it builds a product
 * query for the one-month subscription ID as type subs and sends it, with a
 * ProductDetailsListener, to the fragment's billing client. Any other result, and the second
 * callback, do nothing.
 */
package app.server.list;

import g.a.a.a.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vpn.uae.R;

public class SubscriptionSetupListener implements g.a.a.a.e_2 {
    public final ServerListFragment fragment;

    @Override
    public void a(g.a.a.a.i_2 billingResult) {
        // billing client connected; query the subscription product
        if (billingResult.a_3 == 0) {
            final List<String> skuList = Arrays.asList(
                    fragment.getString(R.string.one_month_subscription_id)
            );
            final ArrayList<p_2.b> productList = new ArrayList<>();
            for (final String product : skuList) {
                p_2.b.a productBuilder = new p_2.b.a();
                productBuilder.a = product;
                // "subs" marks the product as a subscription rather than a one-time item.
                productBuilder.b = "subs";

                productList.add(productBuilder.a());
            }

            p_2.a paramsBuilder = new p_2.a();
            paramsBuilder.a(productList);

            p_2 params = new p_2(paramsBuilder);
            fragment.billingClient.c(params, new ProductDetailsListener(this));
        }
    }

    @Override
    public void b() {
    }

    public SubscriptionSetupListener(ServerListFragment fragment) {
        this.fragment = fragment;
    }
}
