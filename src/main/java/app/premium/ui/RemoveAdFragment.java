/*
 * Shows the subscription purchase screen and drives billing. onViewCreated attaches the presenter
 * and creates the billing client, whose setup callback, BillingSetupListener, fills the four sku
 * fields and queries their details. ProductDetailsListener then posts PriceUpdater to the main
 * thread, which stores productDetails and writes the prices. A plan button click calls purchase,
 * which starts the billing flow for the matching product; purchase lists arrive in a, which sends
 * acknowledgements that AcknowledgeCallback handles. The host must implement DashboardHost, and
 * the presenter's view is attached in onViewCreated and detached in onDestroyView.
 */
package app.premium.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.valtavo.lib.App;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import f.o.b.i0;

import g.a.a.a.m_2;
import g.d.d.r.j.o.r2;

import com.valtavo.lib.feature.base.BaseFragment;
import app.dashboard.DashboardFragment;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;
import app.util.BillingAvailability;

import java.util.List;

import vpn.uae.R;

/**
 * Serves as the presenter's ServerListView, as the o_2 whose a receives purchase lists, and as the
 * click listener for the plan buttons and the unsubscribe link.
 */
public class RemoveAdFragment extends BaseFragment implements ServerListView, g.a.a.a.o_2, View.OnClickListener {

    /**
     * Created in onViewCreated with this fragment as its third argument and null before that;
     * purchase and a both call it.
     */
    public g.a.a.a.c billingClient;
    public Context context;
    public ServerListPresenter presenter;
    public View sevenDaysButton, oneMonthButton, sixMonthButton, oneYearButton;
    /**
     * Looked up in onCreateView. Several can be null in layouts that lack them, which is why
     * PriceUpdater and onCreateView null-check most of them.
     */
    public TextView oneMonthPriceText, twoServerText, sixMonthPriceText, monthPriceText, trialInfoText, sevenDaysPricePerMonthText,
            oneYearPriceText, monthYearPriceText, worldwideText, noCountdownText, noAdText;
    /**
     * Parsed by PriceUpdater from the one-month product. It is the divisor for both save
     * percentages and holds 0.0 until that product has been handled.
     */
    public double oneMonthPrice;
    /**
     * Read from string resources by BillingSetupListener once billing setup calls back. Before
     * that they are null, and purchase finds no match.
     */
    public String sevenDaysSku, oneMonthNoTrialSku, sixMonthSku, oneYearSku;
    public TextView save6mText, save1yText, howToUnsubscribeView;
    public ServerCallback userStore;
    /**
     * Replaced by PriceUpdater on each query result and sorted longest id first; purchase does
     * nothing while it is null or empty.
     */
    public List<m_2> productDetails;
    /**
     * The host activity, cast in onAttach; ActivateKeyClickListener further casts it to
     * NavigationActivity.
     */
    public DashboardFragment.DashboardHost activityCallback;

    public RemoveAdFragment() {
    }

    /**
     * Starts the billing flow for each entry in productDetails whose c equals productId. The offer
     * token is the a value of the first entry in the product's h list, so that list must be
     * non-empty. If the stored status is already 1, the user gets a have_pro message and nothing
     * is launched.
     */
    public final void purchase(String productId) {
        if (((RepositoryImpl) userStore).getSubscriptionStatus() == 1) {
            // On API level 25 only, the message goes through o.a.a.a.e_2.a rather than Toast.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                o.a.a.a.e_2.a(context, getString(R.string.have_pro), 0).a.show();
            } else {
                Toast.makeText(context, getString(R.string.have_pro), Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Clicks made before the first PriceUpdater run end here and are ignored.
        if (productDetails == null || productDetails.isEmpty()) return;
        for (m_2 productDetail : productDetails) {
            String pId = productDetail.c;
            if (pId.equals(productId)) {
                // Retrieve a value for "offerToken" by querying a product.
                String offerToken = ((m_2.c) productDetail.h.get(0)).a;
                g.a.a.a.f_2.b[] productDetailsParamsList = new g.a.a.a.f_2.b[1];
                g.a.a.a.f_2.b.a productParamsBuilder = new g.a.a.a.f_2.b.a();
                productParamsBuilder.b(productDetail);
                productParamsBuilder.b = offerToken;
                productDetailsParamsList[0] = productParamsBuilder.a();
                r2 paramsList = r2.a(productDetailsParamsList);

                g.a.a.a.f_2.a flowParamsBuilder = new g.a.a.a.f_2.a();
                flowParamsBuilder.b(paramsList);
                g.a.a.a.f_2 billingFlowParams = flowParamsBuilder.a();
                billingClient.b(getActivity(), billingFlowParams);
            }
        }
    }

    /**
     * Acts only when a_3 is 0 and the list is non-empty. It sends an acknowledgement for each
     * purchase whose a() returns 1 and c() returns false, and AcknowledgeCallback handles each
     * reply.
     */
    @Override
    public void a(g.a.a.a.i_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a_3 == 0
                && purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (purchase.a() == 1) {
                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    if (!purchase.c()) {
                        String purchaseToken = purchase.b();
                        if (purchaseToken == null) {
                            // The exception leaves this method, so purchases later in the list are
                            // not processed.
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        g.a.a.a.a acknowledgePurchaseParams = new g.a.a.a.a();
                        acknowledgePurchaseParams.a = purchaseToken;
                        billingClient.a(acknowledgePurchaseParams, new AcknowledgeCallback(this));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each plan button maps to its sku field; the unsubscribe link opens a URL from string
        // resources.
        if (v.getId() == R.id.fragment_remove_add_one_month_button) {
            purchase(oneMonthNoTrialSku);
        } else if (v.getId() == R.id.fragment_remove_add_six_month_button) {
            purchase(sixMonthSku);
        } else if (v.getId() == R.id.fragment_remove_add_one_year_button) {
            purchase(oneYearSku);
        } else if (v.getId() == R.id.fragment_remove_add_seven_free_days_button) {
            purchase(sevenDaysSku);
        } else if (v.getId() == R.id.fragment_remove_ad_how_to_unsubscribe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.how_to_unsubscribe_url)));
            // startActivity throws ActivityNotFoundException when nothing handles the URL;
            // catching and logging it keeps the click from crashing the app.
            try {
                startActivity(intent);
            } catch (Exception ignore) {
                Log.d("RemoveAdFragment", ignore.toString());
            }
        }
    }

    /**
     * Looks up the views and wires the click listeners. It rewrites some texts in the layout that
     * has a one-year button, and it shows the key-purchase container when billing is unavailable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_ad, container, false);
        LinearLayout bottomContainer = view.findViewById(R.id.bottom_container);
        oneMonthPriceText = view.findViewById(R.id.fragment_remove_add_one_month_price_text);
        trialInfoText = view.findViewById(R.id.fragment_remove_add_one_month_price_text2);
        sevenDaysPricePerMonthText = view.findViewById(R.id.seven_days_price_per_month);
        sixMonthPriceText = view.findViewById(R.id.fragment_remove_add_six_month_price_text);
        monthPriceText = view.findViewById(R.id.month_price_text);
        save6mText = view.findViewById(R.id.fragment_remove_add_save_6m);
        oneYearPriceText = view.findViewById(R.id.fragment_remove_add_one_year_price_text);
        monthYearPriceText = view.findViewById(R.id.month_year_price_text);
        save1yText = view.findViewById(R.id.fragment_remove_add_save_1y);
        sixMonthPriceText = view.findViewById(R.id.fragment_remove_add_six_month_price_text);
        monthPriceText = view.findViewById(R.id.month_price_text);
        twoServerText = view.findViewById(R.id.fragment_remove_add_two_server_text);
        howToUnsubscribeView = view.findViewById(R.id.fragment_remove_ad_how_to_unsubscribe);
        // OR-ing keeps the view's existing paint flags while adding the underline.
        howToUnsubscribeView.setPaintFlags(howToUnsubscribeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        howToUnsubscribeView.setOnClickListener(this::onClick);

        oneMonthButton = view.findViewById(R.id.fragment_remove_add_one_month_button);
        sixMonthButton = view.findViewById(R.id.fragment_remove_add_six_month_button);
        sevenDaysButton = view.findViewById(R.id.fragment_remove_add_seven_free_days_button);
        oneYearButton = view.findViewById(R.id.fragment_remove_add_one_year_button);
        // On television devices, focus starts on the one-month button.
        if (App.isTelevision()) oneMonthButton.requestFocus();
        // Lets the trial text scroll inside its own TextView when it is longer than the view.
        trialInfoText.setMovementMethod(new ScrollingMovementMethod());

        // These three buttons are used without null checks, so every layout must contain them;
        // only the one-year button is optional.
        oneMonthButton.setOnClickListener(this);
        sixMonthButton.setOnClickListener(this);
        sevenDaysButton.setOnClickListener(this);

        if (oneYearButton != null) oneYearButton.setOnClickListener(this);

        // A non-null one-year button marks the layout that has feature texts, a coloured PRO and
        // scroll dots; each view inside is null-checked.
        if (oneYearButton != null) {
            TextView buyProText = view.findViewById(R.id.fragment_remove_add_buy_pro_text);
            TextView getFeaturesText = view.findViewById(R.id.fragment_remove_add_get_features_text);
            if (buyProText != null) {
                // Wraps every "PRO" in a font tag and renders it with Html.fromHtml, so only that
                // word is coloured.
                buyProText.setText(Html.fromHtml(buyProText.getText()
                        .toString()
                        .replace("PRO", "<font color='#FFD529'>PRO</font>")));
            }
            if (getFeaturesText != null)
                getFeaturesText.setText(capitalize(getFeaturesText.getText().toString()));

            noCountdownText = view.findViewById(R.id.fragment_remove_add_no_countdown_text);
            noAdText = view.findViewById(R.id.fragment_remove_add_no_ad_text);
            worldwideText = view.findViewById(R.id.fragment_remove_add_worldwide_text);

            if (twoServerText != null) {
                twoServerText.setText(capitalize(twoServerText.getText().toString()));
            }

            if (noAdText != null)
                noAdText.setText(capitalize(noAdText.getText().toString()));

            if (noCountdownText != null)
                noCountdownText.setText(capitalize(noCountdownText.getText().toString()));

            if (worldwideText != null)
                worldwideText.setText(capitalize(worldwideText.getText().toString()));

            HorizontalScrollView scrollView = view.findViewById(R.id.fragment_remove_add_scrollview);
            // View.setOnScrollChangeListener exists only from API 23, hence the version check.
            if (scrollView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new ScrollDotsListener(this, scrollView, view));
            }
        }

        // Without billing, the buy-key and activate-key buttons are shown. findViewById returns
        // null in layouts lacking them, and the resulting NullPointerException is caught and
        // printed.
        if (getActivity() != null && !BillingAvailability.isAvailable(getActivity())) {
            try {
                view.findViewById(R.id.buyKeyContainer).setVisibility(View.VISIBLE);
                view.findViewById(R.id.fragment_remove_buy_key_button).setOnClickListener(new OpenPaymentLinkListener(this));
                view.findViewById(R.id.fragment_remove_activate_key_button).setOnClickListener(new ActivateKeyClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fixed initial trial text. PriceUpdater rewrites it when the seven-day product arrives
        // while the fragment is attached.
        trialInfoText.setText(String.format(getString(R.string.trial_info), "$3.69/" + getString(R.string.month)));

        return view;
    }


    /**
     * The presenter gets its view first. Then the billing client is created and
     * BillingSetupListener is handed to billingClient.e; that listener's callback fills the sku
     * fields and queries product details.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);

        i0 activity = getActivity();
        if (activity != null) {// Establish the connection to Google Billing service
            billingClient = new g.a.a.a.d(true, activity, this);
            billingClient.e(new BillingSetupListener(this));
        } else
            throw new IllegalArgumentException("Please provide a valid Context.");
        // Works only when the host is a NavigationActivity; any exception, a ClassCastException
        // included, is ignored.
        try {
            ((NavigationActivity) getActivity()).dismissDialogFragment();
        } catch (Exception e) {
        }

    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "NO ADS" becomes "No ads". An
     * empty string makes substring(0, 1) throw StringIndexOutOfBoundsException.
     */
    public final String capitalize(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    /**
     * Resets all three dots to grey, then tints the one numbered activeDotType blue. Other values
     * leave all three grey. Nothing changes below API 21 or when any dot is missing.
     */
    public final void updateDots(View view, int activeDotType) {
        View dot1 = view.findViewById(R.id.dot_1);
        View dot2 = view.findViewById(R.id.dot_2);
        View dot3 = view.findViewById(R.id.dot_3);

        if (dot1 != null && dot2 != null && dot3 != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dot1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
                dot2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
                dot3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));

                switch (activeDotType) {
                    case 1:
                        dot1.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4FBBFF")));
                        break;
                    case 2:
                        dot2.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4FBBFF")));
                        break;
                    case 3:
                        dot3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4FBBFF")));
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DashboardHost. getString works here because super.onAttach has
        // already attached the fragment.
        if (!(context instanceof DashboardFragment.DashboardHost)) {
            throw new RuntimeException(getString(R.string.error_implement_fragment_interface));
        } else {
            this.activityCallback = (DashboardFragment.DashboardHost) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; PrivateServersCountConsumer writes to views only
        // while the presenter reports a view.
        presenter.detachView();
    }
}
