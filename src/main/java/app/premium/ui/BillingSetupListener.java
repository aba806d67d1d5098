package app.premium.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vpn.uae.R;

/**
 * Queries the subscription details once the billing client of {@link RemoveAdFragment} has connected.
 */
public class BillingSetupListener implements g.a.a.a.e_2 {

    public final RemoveAdFragment fragment;

    public BillingSetupListener(RemoveAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(g.a.a.a.i_2 billingResult) {
        // Retrieve all possibles IAP product Id
        // One MONTH, six MONTH, one YEAR and SEVEN (7) days free trial sku.
        RemoveAdFragment fragment = this.fragment;

        fragment.oneMonthNoTrialSku = fragment.getString(R.string.one_month_subscription_no_trial_id );
        fragment.sevenDaysSku = fragment.getString(R.string.one_month_subscription_id);
        fragment.sixMonthSku = fragment.getString(R.string.six_month_subscription_id);
        fragment.oneYearSku = fragment.getString(R.string.one_year_subscription_id);
        List<String> products = Arrays.asList(
                fragment.sevenDaysSku,
                fragment.oneMonthNoTrialSku,
                fragment.sixMonthSku,
                fragment.oneYearSku);

        ArrayList<g.a.a.a.p_2.b> productList = new ArrayList<>();
        for(String product : products){
            g.a.a.a.p_2.b.a productBuilder = new g.a.a.a.p_2.b.a();
            productBuilder.a = product;
            productBuilder.b = "subs";
            productList.add(productBuilder.a());
        }

        // Get Subscription information and save it to proper values
        g.a.a.a.p_2.a params = new g.a.a.a.p_2.a();
        params.a(productList);
        g.a.a.a.p_2 queryParams = new g.a.a.a.p_2(params);
        fragment.billingClient.c(queryParams, new ProductDetailsListener(fragment));
    }
}
