/*
 * Runs a screen that sells a pro subscription. onCreate injects dependencies, inflates the layout,
 * starts a billing client connection and asks the repository for the server list, passing the
 * list's size to ServerCountConsumer when NonZeroPredicate lets it through. Taps go to onClick,
 * which shows a toast when the repository reports subscription status 1, launches the billing flow
 * with proDetails otherwise, or opens the unsubscribe help page. Purchase results come back in
 * onPurchasesUpdated, which acknowledges them, and onDestroy disposes the server query held in
 * disposables.
 */
package com.valtavo.lib.feature.banner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.gson.Gson;
import com.valtavo.lib.data.repo.Repository;
import app.banner.BillingSetupListener;
import app.banner.ServerCountConsumer;
import app.banner.ErrorLogConsumer;
import app.banner.ServerListMapper;
import app.banner.NonZeroPredicate;
import app.banner.SubscriptionLoader;
import com.valtavo.lib.util.SchedulersTransformer;

import java.util.List;

import app.util.TimeUtil;
import dagger.android.AndroidInjection;
import io.reactivex.disposables.CompositeDisposable;
import me.drakeet.support.toast.ToastCompat;
import vpn.uae.R;

/**
 * Offers a pro subscription through the billing client and shows server counts; implements
 * PurchasesUpdatedListener to receive purchase updates in onPurchasesUpdated(...).
 */
public class BannerActivity extends AppCompatActivity
        implements
        PurchasesUpdatedListener,
        View.OnClickListener {
    /**
     * Used without a null check in onCreate and onClick, so it must be set before onCreate reaches
     * the server query.
     */
    public Repository repository;
    /**
     * Collects the Rx subscriptions made in onCreate so that onDestroy can cancel them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Ui
     */
    public TextView addTwoServerText;
    public TextView howToUnsubscribeText;
    public TextView oneMonthPriceText;
    public TextView sevenDaysPricePerMonthText;
    public FrameLayout getProButton;
    public ImageButton closeButton;
    /*
     * Bill
     * */
    public BillingClient billingClient;
    /**
     * Null until assigned; while it is null, a tap on the pro button starts no billing flow.
     */
    public ProductDetails proDetails;
    /**
     * Response code compared against billingResult.getResponseCode() to accept the purchase update.
     */
    public static final int zeroCode = 0;
    public String label;


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any update whose code differs from zeroCode is ignored, as is a null or empty list, so
        // cancelled or failed purchases pass through with no action.
        if (billingResult.getResponseCode() == zeroCode
                && purchases != null
                && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                // Each purchased and not yet acknowledged purchase is acknowledged with its token;
                // a null token throws instead of sending empty params.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    String purchaseToken = purchase.getPurchaseToken();
                    AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
                    // The acknowledgement runs asynchronously, and its result goes to a
                    // BillingSetupListener built around this activity.
                    billingClient.acknowledgePurchase(consumeParams, new BillingSetupListener(this));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        finish();
        if (viewId == R.id.activity_banner_ad_close_btn) {
            finish();
        } else if (viewId == R.id.activity_banner_get_pro_acc_button) {

            // Only status 1 counts as already subscribed; any other value, including 0, leads to
            // the purchase path.
            if (repository.getSubscriptionStatus() == 1) {
                // API 25 shows its toast through ToastCompat; other levels use the standard Toast.
                if (Build.VERSION.SDK_INT == 25) {
                    ToastCompat.makeText(this, getString(R.string.have_pro), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, getString(R.string.have_pro), Toast.LENGTH_SHORT).show();
            } else {
                if (proDetails != null) {
                    // Takes the first offer; an empty list would throw
                    // IndexOutOfBoundsException.
                    String offerToken = proDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                    BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(proDetails)
                            .setOfferToken(offerToken)
                            .build();
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(List.of(productParams))
                            .build();
                    // Opens the store's purchase screen; the outcome comes back through the
                    // listener set on the client in onCreate, which is onPurchasesUpdated.
                    billingClient.launchBillingFlow(this, flowParams);
                }
            }
        } else if (viewId == R.id.activity_banner_how_to_unsubscribe) {
            // ActivityNotFoundException is thrown when no installed app can open the URL, and the
            // catch turns it into an error toast instead of a crash.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.how_to_unsubscribe_url)));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dagger Android expects injection before super.onCreate, so injected fields are set
        // before any restored fragments attach.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        new Gson();
        // When "key_eng" is true in "preference_setting", the English locale is set before the layout
        // is inflated.
        if (this.getSharedPreferences("preference_setting", MODE_PRIVATE).getBoolean("key_eng", false)) {
            TimeUtil.setEnglishLocale(this);
        }
        setContentView(R.layout.activity_banner);

        addTwoServerText = findViewById(R.id.activity_banner_add_two_server_text);
        howToUnsubscribeText = findViewById(R.id.activity_banner_how_to_unsubscribe);
        oneMonthPriceText = findViewById(R.id.activity_banner_one_month_price_text);
        sevenDaysPricePerMonthText = findViewById(R.id.seven_days_price_per_month);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        howToUnsubscribeText.setPaintFlags(howToUnsubscribeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        howToUnsubscribeText.setOnClickListener(this::onClick);
        closeButton = findViewById(R.id.activity_banner_ad_close_btn);
        closeButton.setOnClickListener(this::onClick);
        getProButton = findViewById(R.id.activity_banner_get_pro_acc_button);
        getProButton.setOnClickListener(this::onClick);
        /*
         * Bill
         * */
        BillingClient client = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient = client;
        // The client built above sends purchase updates to onPurchasesUpdated through
        // setListener(this), and the billing library requires enablePendingPurchases before build.
        // startConnection is asynchronous and SubscriptionLoader receives the setup result, so
        // billing calls cannot count on a ready connection right after this line.
        client.startConnection(new SubscriptionLoader(this));
        // check servers
        SharedPreferences preferences =
                this.getSharedPreferences("servers_preference", 0);
        // The boolean passed to getServers is true when the stored status is 0 or the key is
        // missing, since 0 is the default; a stored 1 passes false. The list from ServerListMapper
        // is reduced to its size, NonZeroPredicate decides which counts pass, and
        // SchedulersTransformer is composed in before ServerCountConsumer receives the count,
        // while errors go to ErrorLogConsumer.
        disposables.add(repository.getServers(preferences.getInt("key_subscription_status_new", 0) == 0)
                .flatMap(ServerListMapper.INSTANCE)
                .map(List::size)
                .filter(NonZeroPredicate.INSTANCE)
                .compose(SchedulersTransformer.INSTANCE)
                .subscribe(new ServerCountConsumer(this), ErrorLogConsumer.INSTANCE));


        int orientation = getResources().getConfiguration().orientation;
        View statusBar = findViewById(R.id.statusBar);
        // In landscape only, the statusBar view's height is the status bar's; a missing view is
        // skipped.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && statusBar != null) {
            statusBar.getLayoutParams().height = TimeUtil.getStatusBarHeight(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the server query so its consumers are not called on a destroyed
        // activity; the check skips a container that is already disposed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
