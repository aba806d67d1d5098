package com.valtavo.lib.feature.banner;

import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.TestStore;
import com.valtavo.lib.App;
import com.valtavo.lib.Preferences;
import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.injection.NetworkModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import vpn.uae.R;

/** The PRO banner on the billing stand-in's store and the backend stand-in's servers. */
@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Test
    public void theOfferShowsItsPriceAndPrivateServersAndTheUnsubscribeLinkOpensAndCloses() throws Exception {
        try (BackendStandIn backend = BackendStandIn.start()) {
            App.apiPrefix = "ae";
            new RepositoryImpl(RuntimeEnvironment.getApplication(), null, null, null,
                    new Preferences(RuntimeEnvironment.getApplication()), NetworkModule.createOkHttpClient()).setManualUrl(backend.url());
            TestStore.clear();
            TestStore.price("sku_pro_1_month", "$3.69");
            ActivityController<BannerActivity> controller = Robolectric.buildActivity(BannerActivity.class).setup();
            BannerActivity banner = controller.get();

            waitFor(() -> "2 private servers".contentEquals(banner.addTwoServerText.getText()));
            assertEquals("$3.69", banner.oneMonthPriceText.getText().toString());
            assertEquals("Then $3.69/month", banner.sevenDaysPricePerMonthText.getText().toString());

            banner.howToUnsubscribeText.performClick();
            Intent link = shadowOf(banner).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(banner.getString(R.string.how_to_unsubscribe_url), link.getDataString());
            assertTrue(banner.isFinishing());
            TestStore.clear();
        }
    }
}
