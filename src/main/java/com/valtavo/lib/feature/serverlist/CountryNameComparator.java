/*
 * Orders Country objects by name, ignoring case, so "austria" and "Austria" compare equal and both
 * sort before "Brazil"; a null name on either side throws NullPointerException.
 */
package com.valtavo.lib.feature.serverlist;

import com.valtavo.lib.data.pojo.Country;

import java.util.Comparator;

public final class CountryNameComparator implements Comparator<Country> {
    public static final CountryNameComparator BY_NAME = new CountryNameComparator();

    @Override // java.util.Comparator
    public final int compare(Country country1, Country country2) {
        return country1.getName().compareToIgnoreCase(country2.getName());
    }
}
