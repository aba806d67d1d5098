package app.banner;

import android.os.Handler;
import android.os.Looper;

import com.valtavo.lib.feature.banner.BannerActivity;

import g.a.a.a.i_2;
import g.a.a.a.n_2;

import java.util.List;
import java.util.Objects;

public final class PurchaseUpdateListener implements n_2 {
    public final BannerActivity activity;

    @Override // g.a.a.a.n_2
    public final void a(i_2 billingResult, List list) {
        BannerActivity bannerActivity = this.activity;
        Objects.requireNonNull(bannerActivity);
        new Handler(Looper.getMainLooper()).post(new PriceUpdateRunnable(bannerActivity, list));
    }

    public PurchaseUpdateListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }
}
