/*
 * Runs on the main thread once the product query returns. It copies the products into
 * fragment.productDetails, sorts them longest id first, picks a price string for each product and
 * writes it into the fragment's views. The seven-day product fills the trial texts and the
 * one-month product sets oneMonthPrice. The six-month and one-year products show a per-month
 * figure and a save percentage measured against oneMonthPrice, so those percentages depend on the
 * one-month product having been handled earlier, either earlier in this run's order or in a
 * previous run.
 */
package app.premium.ui;

import android.text.Html;
import android.widget.TextView;

import g.a.a.a.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import vpn.uae.R;

public final class PriceUpdater implements Runnable {

    public final RemoveAdFragment fragment;
    /**
     * Products handed over by ProductDetailsListener; run copies the elements into a new list
     * instead of keeping this one.
     */
    public final List productList;

    public PriceUpdater(RemoveAdFragment fragment, List productList) {
        this.fragment = fragment;
        this.productList = productList;
    }

    @Override
    public final void run() {
        RemoveAdFragment fragment = this.fragment;
        List productList = this.productList;
        Objects.requireNonNull(fragment);
        // A fresh list replaces the previous one, so purchase matches against the latest query
        // only. A null productList makes addAll throw NullPointerException.
        fragment.productDetails = new ArrayList<>();
        fragment.productDetails.addAll(productList);
        Collections.sort(fragment.productDetails, ProductIdLengthComparator.INSTANCE);
        for (int i = 0; i < fragment.productDetails.size(); i++) {
            m_2 product = fragment.productDetails.get(i);
            if (product != null) {
                String id = product.c;
                // Used when no phase string holds a digit. It parses as 0.0, with "_" as the
                // second token.
                String price = "0 _";
                List<m_2.c> offers = product.h;
                if (offers != null) {
                    // Every phase of every offer is scanned and the last string containing a digit
                    // wins: phases "Free" then "9,99 €" give "9,99 €".
                    for (m_2.c offer : offers) {
                        for (m_2.a phase : offer.b.a) {
                            String pricePattern = phase.a;
                            if (pricePattern != null && pricePattern.matches(".*\\d.*")) {
                                price = pricePattern;
                            }
                        }
                    }
                }
                // This branch needs both a trialInfoText view and a matching id; if trialInfoText
                // is null, the seven-day product falls through to the comparisons below. The
                // getActivity check guards fragment.getString, which throws when the fragment is
                // detached.
                if (fragment.trialInfoText != null && fragment.sevenDaysSku.equals(id)) {
                    if (fragment.getActivity() != null) {
                        fragment.trialInfoText.setText(String.format(fragment.getString(R.string.trial_info), price + fragment.getString(R.string.month)));
                        if (fragment.sevenDaysPricePerMonthText != null) {
                            fragment.sevenDaysPricePerMonthText.setText(String.format(fragment.getString(R.string.then), price + fragment.getString(R.string.month)));
                        }
                    }
                } else if (fragment.oneMonthNoTrialSku.equals(id)) {
                    // Parses the first token, then the second, reading commas as decimal points.
                    // "9,99 €" gives 9.99. "€ 9,99" fails on "€" and gets 9.99 from the second
                    // token. A single non-numeric token fails, then hits out of range on
                    // components[1], giving 0.0.
                    String pricePattern = price;
                    String[] components = pricePattern.split("\\s+");
                    double pricePerMonthDouble;
                    try {
                        pricePerMonthDouble = Double.parseDouble(components[0].replaceAll(",", ".")) / 1.0;
                    } catch (Exception exception) {
                        try {
                            pricePerMonthDouble = Double.parseDouble(components[1].replaceAll(",", ".")) / 1.0;
                        } catch (Exception exception1) {
                            pricePerMonthDouble = 0.0;
                        }
                    }
                    // Stays on the fragment as the base for the six-month and one-year save
                    // percentages, including those worked out in later runs.
                    fragment.oneMonthPrice = pricePerMonthDouble;
                    fragment.oneMonthPriceText.setText(pricePattern);
                } else if (fragment.sixMonthSku.equals(id)) {
                    // Same parse as the one-month branch, divided by 6, with the other token used
                    // as the currency. "29,99 €" gives 4.998, shown by "%.2f" as "(5.00 €" plus
                    // the month string plus ")". The default locale applies, so the decimal mark
                    // may be a comma.
                    String pricePattern = price;
                    String[] components = pricePattern.split("\\s+");
                    double pricePerMonthDouble;
                    String pricePerMonthStr = "";
                    try {
                        // If the number parses but there is no second token, as in "29.99", the
                        // out-of-range access throws after the assignment. The retry fails too,
                        // leaving 0.0 and an empty per-month text.
                        pricePerMonthDouble = Double.parseDouble(components[0].replaceAll(",", ".")) / 6.0;
                        if (fragment.getActivity() != null) {
                            pricePerMonthStr = "(" + String.format("%.2f", pricePerMonthDouble) + " " + components[1] + fragment.getActivity().getString(R.string.month) + ")";
                        }
                    } catch (Exception exception) {
                        try {
                            pricePerMonthDouble = Double.parseDouble(components[1].replaceAll(",", ".")) / 6.0;
                            if (fragment.getActivity() != null) {
                                pricePerMonthStr = "(" + String.format("%.2f", pricePerMonthDouble) + " " + components[0] + fragment.getActivity().getString(R.string.month) + ")";
                            }
                        } catch (Exception exception1) {
                            pricePerMonthDouble = 0.0;
                        }
                    }
                    // When oneYearPriceText exists, "(5.00 €…)" is shown as "~5.00 €…" instead.
                    if (fragment.oneYearPriceText != null) {
                        pricePerMonthStr = pricePerMonthStr.replaceAll("\\(", "~").replaceAll("\\)", "");
                    }
                    fragment.sixMonthPriceText.setText(pricePattern);
                    fragment.monthPriceText.setText(pricePerMonthStr);
                    if (fragment.save6mText != null && fragment.getActivity() != null) {
                        // Savings against oneMonthPrice, truncated by the int cast. With 4.998 per
                        // month against 9.99, 100 - 50.03 = 49.97 becomes 49. This is rendered as
                        // the save string and a bold "49%" through Html.fromHtml.
                        fragment.save6mText.setText(Html.fromHtml(String.format("%s <b>%d%%</b>", fragment.getActivity().getString(R.string.save), (int) (100 - 100 * pricePerMonthDouble / fragment.oneMonthPrice))));
                    }
                } else if (fragment.oneYearSku.equals(id)) {
                    String pricePattern = price;
                    String[] components = pricePattern.split("\\s+");
                    double pricePerMonthDouble;
                    String pricePerMonthStr = "";
                    try {
                        // Same steps as the six-month branch with a divisor of 12: "47,99 €" gives
                        // 3.999, shown as "4.00" with the currency.
                        pricePerMonthDouble = Double.parseDouble(components[0].replaceAll(",", ".")) / 12.0;
                        if (fragment.getActivity() != null) {
                            pricePerMonthStr = "(" + String.format("%.2f", pricePerMonthDouble) + " " + components[1] + fragment.getActivity().getString(R.string.month) + ")";
                        }
                    } catch (Exception exception3) {
                        try {
                            pricePerMonthDouble = Double.parseDouble(components[1].replaceAll(",", ".")) / 12.0;
                            if (fragment.getActivity() != null) {
                                pricePerMonthStr = "(" + String.format("%.2f", pricePerMonthDouble) + " " + components[0] + fragment.getActivity().getString(R.string.month) + ")";
                            }
                        } catch (Exception exception4) {
                            pricePerMonthDouble = 0.0;
                        }
                    }
                    if (fragment.oneYearPriceText != null) {
                        pricePerMonthStr = pricePerMonthStr.replaceAll("\\(", "~").replaceAll("\\)", "");
                    }
                    if (fragment.oneYearPriceText != null) {
                        fragment.oneYearPriceText.setText(pricePattern);
                    }
                    if (fragment.monthYearPriceText != null) {
                        fragment.monthYearPriceText.setText(pricePerMonthStr);
                    }
                    if (fragment.save1yText != null && fragment.getActivity() != null) {
                        // With 3.999 per month against 9.99, 100 - 40.03 = 59.97 is truncated to
                        // 59%.
                        fragment.save1yText.setText(Html.fromHtml(String.format("%s <b>%d%%</b>", fragment.getActivity().getString(R.string.save), (int) (100 - 100 * pricePerMonthDouble / fragment.oneMonthPrice))));
                    }
                }
            }
        }
    }
}
