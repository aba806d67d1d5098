/*
 * Comparator used by PriceUpdater. For ids of lengths 10 and 14 it returns 14 - 10 = 4, which
 * places the longer id first. Equal lengths return 0, so Collections.sort keeps their existing
 * order.
 */
package app.premium.ui;

import g.a.a.a.m_2;

import java.util.Comparator;

/**
 * Orders products by the length of their id, longest first.
 */
public final class ProductIdLengthComparator implements Comparator {

    public static final ProductIdLengthComparator INSTANCE = new ProductIdLengthComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        m_2 product1 = (m_2) obj;
        m_2 product2 = (m_2) obj2;
        int length1 = product1.c.length();
        int length2 = product2.c.length();
        return length2 - length1;
    }
}
