/*
 * Shows the subscription price on BannerActivity and is meant to run on the main thread. It stores
 * the first returned ProductDetails on the activity and picks a formatted price from its offers.
 * It writes that price into the one-month price text and into the "then … month" line. Text is
 * updated only when the product id equals the activity's label and oneMonthPriceText exists.
 */
package app.banner;

import com.android.billingclient.api.ProductDetails;

import android.widget.TextView;

import com.valtavo.lib.feature.banner.BannerActivity;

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
        // An empty result keeps whatever proDetails an earlier run stored, so a previously fetched
        // price can still be shown.
        if (!purchases.isEmpty()) {
            bannerActivity.proDetails = (ProductDetails) purchases.get(0);
        }
        ProductDetails details = bannerActivity.proDetails;
        if (details != null) {
            String skuProDetails = details.getProductId();
            // This fallback is shown when no pricing phase contains a digit, or when reading the
            // offers throws.
            String priceRaw = "0 _";
            try {
                List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.getSubscriptionOfferDetails();
                if (offerDetails != null) {
                    for (ProductDetails.SubscriptionOfferDetails offerDetailsList : offerDetails) {
                        for (ProductDetails.PricingPhase pricingPhase : offerDetailsList.getPricingPhases().getPricingPhaseList()) {
                            String priceString = pricingPhase.getFormattedPrice();
                            // Later matches overwrite earlier ones, so the last phase containing a
                            // digit wins. For example, phases "Free" then "$4.99" yield "$4.99".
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
                    // The month suffix is appended to the price before it fills the placeholder of
                    // the "then" template.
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
