package app.banner;

import android.widget.TextView;

import com.valtavo.lib.feature.banner.BannerActivity;

import g.a.a.a.m_2;

import java.util.List;
import java.util.Objects;

import vpn.uae.R;

public final class PriceUpdateRunnable implements Runnable {
    public final BannerActivity activity;
    public final List servers;

    @Override // java.lang.Runnable
    public final void run() {
        BannerActivity bannerActivity = this.activity;
        List purchases = this.servers;
        Objects.requireNonNull(bannerActivity);
        if (!purchases.isEmpty()) {
            bannerActivity.proDetails = (m_2) purchases.get(0);
        }
        m_2 details = bannerActivity.proDetails;
        if (details != null) {
            String skuProDetails = details.c;
            String priceRaw = "0 _";
            try {
                List<m_2.c> offerDetails = details.h;
                if (offerDetails != null) {
                    for (m_2.c offerDetailsList : offerDetails) {
                        for (m_2.a pricingPhase : offerDetailsList.b.a) {
                            String priceString = pricingPhase.a;
                            if (priceString != null && priceString.matches(".*\\d.*")) {
                                priceRaw = priceString;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (bannerActivity.oneMonthPriceText != null && bannerActivity.label.equals(skuProDetails)) {
                bannerActivity.oneMonthPriceText.setText(priceRaw);
                TextView textView = bannerActivity.sevenDaysPricePerMonthText;
                if (textView != null) {
                    textView.setText(String.format(bannerActivity.getString(R.string.then), priceRaw + bannerActivity.getString(R.string.month)));
                }
            }
        }
    }

    public PriceUpdateRunnable(BannerActivity bannerActivity, List list) {
        this.activity = bannerActivity;
        this.servers = list;
    }
}
