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

import com.android.billingclient.api.Purchase;

import f.b.c.w;

import g.a.a.a.a;
import g.a.a.a.c;
import g.a.a.a.d;
import g.a.a.a.f_2;
import g.a.a.a.i_2;
import g.a.a.a.m_2;
import g.a.a.a.o_2;
import g.d.d.r.j.o.r2;
import g.d.e.q_2;
import app.repository.impl.ServerCallback;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.banner.BillingSetupListener;
import app.banner.ServerCountConsumer;
import app.banner.ErrorLogConsumer;
import app.banner.ServerListMapper;
import app.banner.NonZeroPredicate;
import app.banner.SubscriptionLoader;
import com.valtavo.lib.util.SchedulersTransformer;

import java.util.List;

import k.a.w.b;
import k.a.z.b.g_2;
import k.a.z.e.b.g0;

import o.a.a.a.e_2;

import vpn.uae.R;

/**
 * Offers a pro subscription through the billing client and shows server counts; implements o_2 to
 * receive purchase updates in a(...).
 */
public class BannerActivity extends w
        implements
        o_2,
        View.OnClickListener {
    public ServerCallback presenter;
    public b disposables = new b();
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
    public c billingClient;
    public m_2 proDetails;
    /**
     * Response code compared against billingResult.a_3 to accept the purchase update.
     */
    public static final int zeroCode = 0;
    public String label;


    @Override
    public void a(i_2 billingResult, List<Purchase> purchases) {
        // Purchases are handled only on code 0 with a non-empty list; null or empty lists are
        // ignored.
        if (billingResult.a_3 == zeroCode
                && purchases != null
                && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                // Each purchase passing a()==1 and !c() is consumed with its token; a null token
                // throws instead of sending empty params.
                if (purchase.a() == 1 && !purchase.c()) {
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a consumeParams = new a();
                    consumeParams.a = purchaseToken;
                    billingClient.a(consumeParams, new BillingSetupListener(this));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Runs for every click, so the activity finishes before any branch below is taken,
        // whichever view was pressed.
        finish();
        if (viewId == R.id.activity_banner_ad_close_btn) {
            finish();
        } else if (viewId == R.id.activity_banner_get_pro_acc_button) {

            // Status 1 means the user already holds pro, so a toast is shown instead of starting a
            // purchase.
            if (((RepositoryImpl) presenter).getSubscriptionStatus() == 1) {
                // API 25 shows its toast through e_2; other levels use the standard Toast.
                if (Build.VERSION.SDK_INT == 25) {
                    e_2.a(this, getString(R.string.have_pro), Toast.LENGTH_SHORT).a.show();
                } else
                    Toast.makeText(this, getString(R.string.have_pro), Toast.LENGTH_SHORT).show();
            } else {
                // Purchase flow starts only once proDetails has loaded; before that the click does
                // nothing.
                if (proDetails != null) {
                    // Takes the first entry of h; an empty list would throw
                    // IndexOutOfBoundsException.
                    String offerToken = ((m_2.c) proDetails.h.get(0)).a;
                    f_2.b[] productParamsList = new f_2.b[1];
                    f_2.b.a productParamsBuilder = new f_2.b.a();
                    productParamsBuilder.b(proDetails);
                    productParamsBuilder.b = offerToken;
                    productParamsList[0] = productParamsBuilder.a();
                    f_2.a flowParamsBuilder = new f_2.a();
                    flowParamsBuilder.b(r2.a(productParamsList));
                    f_2 flowParams = flowParamsBuilder.a();
                    billingClient.b(this, flowParams);
                }
            }
        } else if (viewId == R.id.activity_banner_how_to_unsubscribe) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.how_to_unsubscribe_url)));
            // Without a handler for the URL, an error toast is shown instead of crashing.
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so it applies before the activity builds its views.
        g.d.b.c.a.w(this);
        super.onCreate(savedInstanceState);
        new q_2();
        // When "key_eng" is true in "preference_setting", the extra setup S runs before the layout
        // is inflated.
        if (this.getSharedPreferences("preference_setting", MODE_PRIVATE).getBoolean("key_eng", false)) {
            g.d.b.c.a.S(this);
        }
        setContentView(R.layout.activity_banner);

        addTwoServerText = findViewById(R.id.activity_banner_add_two_server_text);
        howToUnsubscribeText = findViewById(R.id.activity_banner_how_to_unsubscribe);
        oneMonthPriceText = findViewById(R.id.activity_banner_one_month_price_text);
        sevenDaysPricePerMonthText = findViewById(R.id.seven_days_price_per_month);
        howToUnsubscribeText.setPaintFlags(howToUnsubscribeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        howToUnsubscribeText.setOnClickListener(this::onClick);
        closeButton = findViewById(R.id.activity_banner_ad_close_btn);
        closeButton.setOnClickListener(this::onClick);
        getProButton = findViewById(R.id.activity_banner_get_pro_acc_button);
        getProButton.setOnClickListener(this::onClick);
        /*
         * Bill
         * */
        d client = new d(true, this, this);
        billingClient = client;
        client.e(new SubscriptionLoader(this));
        // check servers
        SharedPreferences preferences =
                this.getSharedPreferences("servers_preference", 0);
        // Gets servers (true when stored subscription status is 0), maps to a list, takes its
        // size, drops zero counts, then hands the count to ServerCountConsumer; errors go to
        // ErrorLogConsumer.
        disposables.c(((RepositoryImpl) presenter).getServers(preferences.getInt("key_subscription_status_new", 0) == 0)
                .d(ServerListMapper.INSTANCE)
                .e(List::size)
                .b(NonZeroPredicate.INSTANCE)
                .a(SchedulersTransformer.INSTANCE)
                .f(new ServerCountConsumer(this), ErrorLogConsumer.INSTANCE, g_2.b, g0.INSTANCE));


        int orientation = getResources().getConfiguration().orientation;
        View statusBar = findViewById(R.id.statusBar);
        // In landscape only, the statusBar view's height is set from u(this); a missing view is
        // skipped.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && statusBar != null) {
            statusBar.getLayoutParams().height = g.d.b.c.a.u(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes subscriptions only if not already disposed, so the server count cannot reach a
        // destroyed activity.
        if (disposables != null && !disposables.g) {
            disposables.d();
        }
    }
}
