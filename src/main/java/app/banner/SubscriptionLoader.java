package app.banner;

import com.valtavo.lib.feature.banner.BannerActivity;

import g.a.a.a.e_2;
import g.a.a.a.i_2;
import g.a.a.a.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vpn.uae.R;

public class SubscriptionLoader implements e_2 {
    public final BannerActivity activity;

    @Override // g.a.a.a.e_2
    public void a(i_2 billingResult) {
        BannerActivity bannerActivity = this.activity;
        int zeroCode = BannerActivity.zeroCode;
        this.activity.label = bannerActivity.getString(R.string.one_month_subscription_id);
        List<String> productIds = Arrays.asList(this.activity.label);
        List<p_2.b> arrayList = new ArrayList<>();
        for (String productId : productIds) {
            p_2.b.a productBuilder = new p_2.b.a();
            productBuilder.a = productId;
            productBuilder.b = "subs";
            arrayList.add(productBuilder.a());
        }
        p_2.a paramsBuilder = new p_2.a();
        paramsBuilder.a(arrayList);
        this.activity.billingClient.c(new p_2(paramsBuilder), new PurchaseUpdateListener(this.activity));
    }

    @Override // g.a.a.a.e_2
    public void b() {
    }

    public SubscriptionLoader(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
