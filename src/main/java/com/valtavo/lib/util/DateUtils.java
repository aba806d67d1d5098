package com.valtavo.lib.util;

import java.util.Calendar;

/**
 * Calendar-day checks on stored time stamps (the two helpers that the merged g.d.b.c.a held as A
 * and C).
 */
public final class DateUtils {

    /**
     * Compares calendar days in the device time zone, not elapsed time. For example, today as day
     * 40 and the stamp as day 37 with ageInDays 3 gives true. Any year difference gives true, even
     * a single night apart, and so does a later stamp from another year.
     */
    public static boolean isDaysPassed(int ageInDays, long timeInMillis) {
        Calendar now = Calendar.getInstance();
        // Calendar field 6 is DAY_OF_YEAR and field 1 is YEAR.
        int dayOfYear = now.get(6);
        int year = now.get(1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int dayOfYear2 = calendar.get(6);
        return dayOfYear - dayOfYear2 >= ageInDays || year != calendar.get(1);
    }

    /**
     * Same day comparison as isDaysPassed with ageInDays 1. A stamp from yesterday or any other
     * year gives true.
     */
    public static boolean isExpired(long timeInMillis) {
        Calendar now = Calendar.getInstance();
        int dayOfYear = now.get(6);
        int year = now.get(1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int dayOfYear2 = calendar.get(6);
        return dayOfYear - dayOfYear2 >= 1 || year != calendar.get(1);
    }

    public static boolean isNewDay(long timeInMillis) {
        return isExpired(timeInMillis);
    }

    public static boolean hasDaysPassed(int ageInDays, long timeInMillis) {
        return isDaysPassed(ageInDays, timeInMillis);
    }
}
