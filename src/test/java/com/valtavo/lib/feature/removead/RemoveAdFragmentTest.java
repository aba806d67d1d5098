package com.valtavo.lib.feature.removead;

import static com.valtavo.lib.feature.ScreenHost.screen;
import static com.valtavo.lib.feature.ScreenHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.valtavo.lib.App;
import com.valtavo.lib.account.AccountUtils;
import com.valtavo.lib.dialog.CodeActivationDialog;
import com.valtavo.lib.feature.ScreenHost;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.util.ErrorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.ui.dialog.BuyKeyDialog;
import backend.BackendStandIn;
import vpn.uae.R;

/** The remove-ads screen opened from the drawer, on the billing stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdFragmentTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start();
        TestStore.clear();
        TestStore.price("sku_pro_trial", "$3.69");
        TestStore.price("sku_pro_1_month", "$3.69");
        TestStore.price("sku_pro_6_months", "$17.94");
        TestStore.price("sku_pro_12_months", "$29.99");
    }

    @After
    public void tearDown() {
        TestStore.clear();
        App.requireStoreInstall = false;
        backend.close();
    }

    private RemoveAdFragment open() throws InterruptedException {
        AccountUtils.register(RuntimeEnvironment.getApplication(), "user@example.com");
        NavigationActivity activity = ScreenHost.start(backend);
        activity.handleMenuClick(activity.removeAdItem);
        RemoveAdFragment fragment = screen(activity, RemoveAdFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fragment;
    }

    @Test
    public void thePlansShowTheStorePricesPerMonthAndTheSavings() throws Exception {
        RemoveAdFragment fragment = open();

        assertEquals("$3.69 /month", fragment.monthPriceText.getText().toString());
        assertEquals("$17.94 /6 months", fragment.sixMonthPriceText.getText().toString());
        assertEquals("~ $2.99/month", fragment.sixMonthEquivalentText.getText().toString());
        assertEquals("Save 18%", fragment.sixMonthSaveText.getText().toString());
        assertEquals("~$2.50/month", fragment.yearEquivalentText.getText().toString());
        assertEquals("Save 32%", fragment.yearSaveText.getText().toString());
        assertEquals("Then $3.69/month", fragment.trialPriceText.getText().toString());
    }

    @Test
    public void aPurchaseEndsCancelledInTheStoreAndTheUserStaysFree() throws Exception {
        RemoveAdFragment fragment = open();

        fragment.monthButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("sku_pro_1_month", fragment.billingHelper.launchedSku);
        assertEquals(0, fragment.repository.getSubscriptionStatus());
        assertFalse(App.isAdFree());
        assertFalse(backend.requests.contains("POST /api/key/pro"));
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedButTheBackendRefusesPro() throws Exception {
        RemoveAdFragment fragment = open();
        fragment.monthButton.performClick();
        Purchase purchase = TestStore.paid("token-1");

        fragment.billingHelper.onPurchasesUpdated(TestStore.ok(), List.of(purchase));
        String refused = ErrorHelper.getErrorMessage(1001, RuntimeEnvironment.getApplication());
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(purchase.isAcknowledged());
        assertTrue(backend.requests.contains("POST /api/key/pro"));
        assertEquals(0, fragment.repository.getSubscriptionStatus());
        assertFalse(App.isAdFree());
    }

    @Test
    public void outsideTheStoreTheBuyKeyDialogOpensThePaymentPageOrTheActivationDialog() throws Exception {
        App.requireStoreInstall = true;
        RemoveAdFragment fragment = open();
        NavigationActivity activity = (NavigationActivity) fragment.requireActivity();

        fragment.requireView().findViewById(R.id.spacer).performClick();
        BuyKeyDialog dialog = (BuyKeyDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fragment_remove_buy_key_button).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertFalse(dialog.isShowing());

        fragment.requireView().findViewById(R.id.spacer).performClick();
        ((BuyKeyDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.fragment_remove_activate_key_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CodeActivationDialog);
    }
}
