/*
 * Shows the subscription plans, fills their price and savings labels, and starts a purchase when a
 * plan button is tapped. onCreateView binds and styles the views and sets a trial text with a
 * fixed price. onViewCreated attaches the presenter, reads the four SKU ids and builds the
 * BillingClientHelper over them. updatePrices reads the shared prices and priceCents maps,
 * rewrites the labels, and can post itself once more through uiHandler. onDestroyView removes that
 * pending post. The presenter writes serversText from outside this class, so the servers label can
 * change after onCreateView has set it.
 */
package com.valtavo.lib.feature.removead;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.colormoon.readmoretextview.ReadMoreTextView;
import com.google.gson.Gson;
import com.services.BillingClientHelper;
import com.valtavo.lib.App;
import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BaseFragment;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.pem.PemGenerationException;
import com.valtavo.lib.util.PriceParserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import me.drakeet.support.toast.ToastCompat;

public class RemoveAdFragment extends BaseFragment implements RemoveAdView, View.OnClickListener {

    /**
     * Any of these can be null when the inflated layout lacks the id, which is why most writes to
     * them are null-checked.
     */
    public TextView monthPriceText, sixMonthPriceText, sixMonthEquivalentText, sixMonthSaveText,
            yearPriceText, yearEquivalentText, yearSaveText, serversText,
            trialPriceText;
    public ReadMoreTextView trialInfoText;
    public TextView featureText1, featureText2, featureText3;
    public View monthButton, sixMonthButton, yearButton, trialButton;

    public DashboardFragment.OnFragmentInteractionListener interactionListener;

    @Inject
    public Repository repository;

    @Inject
    public RemoveAdPresenter presenter;

    /**
     * Holds three states: 0 means no monthly price has been parsed yet, -0.01 means the one
     * delayed refresh has been scheduled, and a positive value is the number parsed from the
     * monthly SKU's price string.
     */
    public double monthlyPrice;
    /**
     * Maps SKU id to the display price string that updatePrices writes into the labels; entries
     * with a null key or value are skipped.
     */
    public Map prices = new HashMap();
    /**
     * Maps SKU id to a Long amount; updatePrices casts the values to Long and derives the savings
     * percentages from them.
     */
    public Map priceCents = new HashMap();
    public BillingClientHelper billingHelper;
    public String monthSku, sixMonthSku, trialSku, yearSku;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can cancel an earlier post of it before a
     * new one and in onDestroyView.
     */
    public final Runnable refreshTask = this::updatePrices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_remove_ad, container, false);

        LinearLayout im = (LinearLayout) view.findViewById(R.id.webContainer);
        
        monthPriceText = (TextView) view.findViewById(R.id.textMonthPrice);
        trialInfoText = (ReadMoreTextView) view.findViewById(R.id.textTrialInfo);
        trialPriceText = (TextView) view.findViewById(R.id.PriceText);

        sixMonthPriceText = (TextView) view.findViewById(R.id.textSixMonthPrice);
        sixMonthEquivalentText = (TextView) view.findViewById(R.id.textSixMonthEquivalent);
        sixMonthSaveText = (TextView) view.findViewById(R.id.textSaveRight);

        yearPriceText = (TextView) view.findViewById(R.id.textYearPrice);
        yearEquivalentText = (TextView) view.findViewById(R.id.textYearEquivalent);
        yearSaveText = (TextView) view.findViewById(R.id.textSaveLeft);

        serversText = (TextView) view.findViewById(R.id.textServer);

        TextView privacyPolicy = (TextView) view.findViewById(R.id.textPrivacyPolicy);
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        monthButton = view.findViewById(R.id.buttonMonth);
        sixMonthButton = view.findViewById(R.id.buttonSixMonth);
        trialButton = view.findViewById(R.id.buttonTrial);
        yearButton = view.findViewById(R.id.buttonYear);

        if (App.isTv()) {
            monthButton.requestFocus();
        }

        trialInfoText.setMovementMethod(new ScrollingMovementMethod());

        monthButton.setOnClickListener(this);
        sixMonthButton.setOnClickListener(this);
        trialButton.setOnClickListener(this);

        // A null yearButton means the layout has no year plan, so the feature and title restyling
        // below is skipped too.
        if (yearButton != null) yearButton.setOnClickListener(this);

        if (yearButton != null) {
            TextView feature_title = view.findViewById(R.id.feature_title);
            TextView upgrade_title = view.findViewById(R.id.upgrade_title);

            if (feature_title != null) {
                // Every "PRO" in the title is wrapped in a font tag, and Html.fromHtml turns that
                // markup into a colored span.
                String feature_title_html = feature_title.getText().toString().replace("PRO", "<font color='#FFD529'>PRO</font>");
                feature_title.setText(Html.fromHtml(feature_title_html));
            }

            if (upgrade_title != null) {
                upgrade_title.setText(capitalize(upgrade_title.getText().toString()));
            }

            featureText1 = (TextView) view.findViewById(R.id.featureText1);
            featureText2 = (TextView) view.findViewById(R.id.featureText2);
            featureText3 = (TextView) view.findViewById(R.id.featureText3);


            SettingPreferences sp = new SettingPreferences(getContext(), new Gson());

            // capitalize lowercases everything after the first character, so "%s PRO servers" with
            // 5 becomes "5 pro servers". The next two lines then restore "PRO" in upper case. A
            // leading "pro" would come out as "Pro" and is left unmatched.
            serversText.setText(capitalize(String.format(getStringOrDefault(R.string.pro_features_servers, "%s private servers"), sp.getServerCount())));
            serversText.setText(serversText.getText().toString().replace("pro", "PRO"));
            serversText.setText(serversText.getText().toString().replace("про", "PRO"));

            if (featureText2 != null)
                featureText2.setText(capitalize(featureText2.getText().toString()));

            if (featureText1 != null)
                featureText1.setText(capitalize(featureText1.getText().toString()));

            if (featureText3 != null)
                featureText3.setText(capitalize(featureText3.getText().toString()));

            HorizontalScrollView gridHorizontal = view.findViewById(R.id.gridHorizontal);
            if (gridHorizontal != null) {
                gridHorizontal.setOnScrollChangeListener(new PlanScrollListener(this, gridHorizontal, view));
            }

        }

        // When hasTrustedInstaller returns false, the version text is shown and the spacer and
        // logo get VersionClickListeners with indices 0 and 1. A missing view throws
        // NullPointerException, which the catch absorbs.
        if (getActivity() != null && !PemGenerationException.hasTrustedInstaller(getActivity())) {
            try {
                view.findViewById(R.id.textVersion).setVisibility(View.VISIBLE);
                view.findViewById(R.id.spacer).setOnClickListener(new VersionClickListener(this, 0));
                view.findViewById(R.id.appLogo).setOnClickListener(new VersionClickListener(this, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Collapses the trial text to three lines with more/less toggle labels.
        trialInfoText.setTrimLines(3);
        trialInfoText.setExpandedTextColor(R.color.colorPrimary);
        trialInfoText.setCollapsedTextColor(R.color.colorPrimary);
        trialInfoText.setCollapsedText(getString(R.string.text_more_info));
        trialInfoText.setExpandedText(getString(R.string.text_less_info));

        View toolbarContent = view.findViewById(R.id.toolbar_contents);

        if (toolbarContent != null) {
            // The cast requires the host activity to be a NavigationActivity; any other host
            // throws ClassCastException on tap.
            toolbarContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NavigationActivity) getActivity()).openDrawer();
                }
            });
        }

        // Starts the trial text with a fixed price. updatePrices replaces it once the trial SKU
        // has an entry in prices.
        String price = "$3.69";
        trialInfoText.setText(String.format(getString(R.string.text_remove_ad_trial_info_new), price + getString(R.string.trial_month)));
        return view;
    }

    /**
     * Throws StringIndexOutOfBoundsException on an empty string, because substring(0, 1) needs at
     * least one character. Example: "pRIVATE" becomes "Private".
     */
    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * Does nothing unless all three plan views exist. Otherwise it greys all three and then tints
     * only the one chosen by i (1, 2 or 3), so any other i leaves all of them grey.
     */
    public static void highlightPlan(View view, int i) {
        View one = view.findViewById(R.id.plan100);
        View two = view.findViewById(R.id.plan200);
        View three = view.findViewById(R.id.plan400);
        if (one != null && two != null && three != null) {
            one.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
            two.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
            three.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D3D3D3")));
            switch (i) {
                case 1:
                    one.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4FBBFF")));
                    break;
                case 2:
                    two.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4FBBFF")));
                    break;
                case 3:
                    three.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#4FBBFF")));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * While attached, it reads through the fragment. Otherwise it reads through the activity's
     * application context, where requireActivity throws IllegalStateException if there is no
     * activity. Any exception on either path returns Default.
     */
    public String getStringOrDefault(int resID, String Default) {
        if (isAdded() && getContext() != null) {
            try {
                return getString(resID);
            } catch (Exception e) {
                return Default;
            }
        } else {
            try {
                return requireActivity().getApplicationContext().getString(resID);
            } catch (Exception e) {
                return Default;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before the billing helper exists, so a server count can reach
        // serversText before any price is known.
        presenter.attach(this);

        try {
            monthSku = getString(R.string.one_month_sku);
            trialSku = getString(R.string.trial_sku);
            sixMonthSku = getString(R.string.six_month_sku);
            yearSku = getString(R.string.twelve_month_sku);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Two separate callback instances are handed to BillingClientHelper, one in the purchase
        // slot and one in the price slot.
        BillingCallback purchaseFinishedCallback = new BillingCallback(this);
        BillingCallback priceGotCallback = new BillingCallback(this);
        // The order is trial, month, six months, year. If a lookup throws, the later SKUs are left
        // out of the list.
        ArrayList skus = new ArrayList<>();
        try {
            skus.add(getResources().getString(R.string.trial_sku));
            skus.add(getResources().getString(R.string.one_month_sku));
            skus.add(getResources().getString(R.string.six_month_sku));
            skus.add(getResources().getString(R.string.twelve_month_sku));
        } catch (Exception e) {
            e.printStackTrace();
        }
        billingHelper = new BillingClientHelper(getActivity(), purchaseFinishedCallback, priceGotCallback, skus);
        try {
            ((NavigationActivity) getActivity()).dismissDialogFragment();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // Removes a pending refresh so updatePrices does not run against a destroyed view.
        uiHandler.removeCallbacks(refreshTask);
        super.onDestroyView();
        presenter.detach();
    }

    /**
     * Requires the fragment to be added, to have a root view, and to have an activity.
     * updatePrices checks this before touching any label.
     */
    public boolean isViewReady() {
        return isAdded() && getView() != null && getActivity() != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        billingHelper.getClass();
    }

    public void purchase(String sku) {
        // A pro status of 1 only shows the "already PRO" toast and never starts billing. On API
        // level 25 the toast goes through ToastCompat instead of the platform Toast.
        if (repository.getProStatus() == 1) {
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat.makeText(App.instance, getStringOrDefault(R.string.vpn_already_pro, "already PRO"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(App.instance, getStringOrDefault(R.string.vpn_already_pro, "already PRO"), Toast.LENGTH_LONG).show();
            }
        } else if (getActivity() != null) {
            BillingClientHelper billingClientHelper = billingHelper;
            // Needs onViewCreated to have run first, because billingHelper is created there.
            billingClientHelper.launchPurchase(getActivity(), sku);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; any other host makes attaching
        // fail with a RuntimeException.
        if (context instanceof DashboardFragment.OnFragmentInteractionListener) {
            interactionListener = (DashboardFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(getString(R.string.text_exception_implemented_listener));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each plan button maps to the SKU string read in onViewCreated. If reading those failed,
        // purchase receives null.
        if (id == R.id.buttonMonth) {
            purchase(monthSku);
        } else if (id == R.id.buttonSixMonth) {
            purchase(sixMonthSku);
        } else if (id == R.id.buttonYear) {
            purchase(yearSku);
        } else if (id == R.id.buttonTrial) {
            purchase(trialSku);
        } else if (id == R.id.textPrivacyPolicy) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.privacy_policy_url)));
            try {
                startActivity(intent);
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    public void updatePrices() {
        if (isViewReady() && prices != null) {
            // HashMap iteration order is not fixed, so the six-month or year entry may be handled
            // before the monthly one.
            for (String sku : (Set<String>) prices.keySet()) {
                String price = (String) prices.get(sku);
                if (sku == null || price == null) continue;
                if (trialInfoText != null && trialSku.equals(sku)) {
                    if (getActivity() != null) {
                        ReadMoreTextView textView = trialInfoText;
                        String string = String.format(getStringOrDefault(R.string.text_remove_ad_trial_info_new, "%s trial info"), new StringBuilder(price).append(getString(R.string.trial_month)).toString());
                        if (textView != null && isViewReady()) {
                            TrialTextTask task = new TrialTextTask(this, textView, string, 0);
                            // A view that already has a layout runs the task at once. Otherwise
                            // the task is posted to the view's queue so it runs after the view is
                            // attached and laid out.
                            if (textView.isLaidOut() && textView.getLayout() != null) {
                                task.run();
                            } else {
                                textView.post(task);
                            }
                        }
                        if (trialPriceText != null) {
                            trialPriceText.setText(String.format(getString(R.string.price_format_pro_trial), new StringBuilder(price).append(getStringOrDefault(R.string.trial_month, "month")).toString()));
                        }
                    }
                    continue;
                }
                if (monthSku.equals(sku)) {
                    // The number is taken from the first whitespace-separated token, or from the
                    // second if the first fails. "4.99 USD" gives 4.99, and "US$ 4,99" fails on
                    // "US$" and then gives 4.99 from "4,99". If neither parses, result stays 0 and
                    // monthlyPrice keeps its old value.
                    String[] splits = price.split("\\s+");
                    double result = 0;
                    try {
                        result = Double.parseDouble(splits[0].replaceAll(",", ".")) / 1;
                    } catch (Exception ignored) {
                        try {
                            result = Double.parseDouble(splits[1].replaceAll(",", ".")) / 1;
                        } catch (Exception ignored1) {
                        }
                    }
                    if (result != 0) monthlyPrice = result;
                    monthPriceText.setText((new StringBuilder(price).append(" ")
                            .append(getStringOrDefault(R.string.trial_month, "month"))).toString());
                } else if (sixMonthSku.equals(sku)) {
                    // PriceParserHelper.getMonthlyEquivalent receives the six-month price, the
                    // number of months, and the localized "month" label. Its result is shown after
                    // "~ ".
                    String equivalent = PriceParserHelper.getMonthlyEquivalent(6, price, getStringOrDefault(R.string.trial_month, "month"));
                    if (sixMonthPriceText != null && getContext() != null) {
                        sixMonthPriceText.setText((new StringBuilder(price).append(" /")
                                .append(getStringOrDefault(R.string.similar_pro_six_month, "6 month"))).toString());
                    }
                    if (sixMonthPriceText != null) {
                        sixMonthEquivalentText.setText("~ ".concat(equivalent));
                    }
                    try {//save
                        // Example with month 499 and six-month 2394: 2394/6 = 399, and 100 -
                        // 100*399/499 = 20.04, which truncates to a 20% save. If either entry is
                        // missing, unboxing throws NullPointerException, the catch swallows it,
                        // and the save label keeps its old text.
                        float oneMonthPrice = ((Long) priceCents.get(monthSku)).floatValue();
                        float sixMonthPrice = ((Long) priceCents.get(sixMonthSku)).floatValue() / 6;
                        int saved = (int) (100 - 100 * sixMonthPrice / oneMonthPrice);
                        if (sixMonthSaveText != null) {
                            String saveString = String.format("%s <b>%d%%</b>",
                                    getStringOrDefault(R.string.save_upgrade_big, "save"), saved);
                            sixMonthSaveText.setText(Html.fromHtml(saveString));
                        }
                    } catch (Exception ignored) {
                    }

                    // Monthly price still unknown: schedule a single refresh
                    if (monthlyPrice == 0) {
                        // Moving to -0.01 means only one refresh is ever scheduled from here.
                        // After 500 ms updatePrices runs again over the whole map and recomputes
                        // every label.
                        monthlyPrice = -.01;
                        uiHandler.removeCallbacks(refreshTask);
                        uiHandler.postDelayed(refreshTask, 500);
                    }
                } else if (yearSku.equals(sku)) {
                    // Same steps as the six-month branch, with 12 months and the "year" suffix.
                    String equivalent = PriceParserHelper.getMonthlyEquivalent(12, price, getStringOrDefault(R.string.trial_month, "month"));
                    if (yearPriceText != null && getContext() != null) {
                        yearPriceText.setText(new StringBuilder(price).append(" /")
                                .append(getStringOrDefault(R.string.similar_pro_year, "year")).toString());
                    }

                    if (yearEquivalentText != null) {
                        yearEquivalentText.setText("~".concat(equivalent));
                    }

                    try {//save
                        // Example with month 499 and year 3588: 3588/12 = 299, and 100 -
                        // 100*299/499 = 40.08, which truncates to 40%.
                        float oneMonthPrice = ((Long) priceCents.get(monthSku)).floatValue();
                        float yearPrice = ((Long) priceCents.get(yearSku)).floatValue() / 12;
                        int saved = (int) (100 - 100 * yearPrice / oneMonthPrice);
                        if (yearSaveText != null && getActivity() != null) {
                            String saveString = String.format("%s <b>%d%%</b>",
                                    getStringOrDefault(R.string.save_upgrade_big, "save"), saved);
                            yearSaveText.setText(Html.fromHtml(saveString));
                        }
                    } catch (Exception ignored) {
                    }

                    // This shares the single-refresh state with the six-month branch, so whichever
                    // branch runs first schedules the refresh and the other sees -0.01 and skips
                    // it.
                    if (monthlyPrice == 0) {
                        monthlyPrice = -.01;
                        uiHandler.removeCallbacks(refreshTask);
                        uiHandler.postDelayed(refreshTask, 500);
                    }
                }
            }
        }
    }
}
