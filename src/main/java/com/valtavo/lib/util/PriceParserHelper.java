package com.valtavo.lib.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the amount out of a store's formatted price ("$17.94", "17,94 €", "USD 17.94") and gives a
 * plan's price per month in the same form.
 */
public final class PriceParserHelper {
    private static final Pattern AMOUNT = Pattern.compile("\\d+(?:[.,]\\d+)?");

    private PriceParserHelper() {
    }

    /** The first amount in the price, or 0 when it holds none. */
    public static double parseAmount(String price) {
        Matcher matcher = AMOUNT.matcher(price);
        return matcher.find() ? Double.parseDouble(matcher.group().replace(',', '.')) : 0;
    }

    /**
     * Example: (6, "$17.94", "/month") gives "$2.99/month"; the currency and the decimal mark stay
     * as the store wrote them. A price with no amount is returned as it is.
     */
    public static String getMonthlyEquivalent(int months, String price, String monthLabel) {
        Matcher matcher = AMOUNT.matcher(price);
        if (!matcher.find()) {
            return price;
        }
        String amount = matcher.group();
        String monthly = String.format(Locale.US, "%.2f", parseAmount(amount) / months);
        if (amount.contains(",")) {
            monthly = monthly.replace('.', ',');
        }
        return price.substring(0, matcher.start()) + monthly + price.substring(matcher.end()) + monthLabel;
    }
}
