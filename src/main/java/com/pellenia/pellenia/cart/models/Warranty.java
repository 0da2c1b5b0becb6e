/*
 * Parcelable warranty: ids, category, coverage in months with display text, price and list price
 * each with display text, and a factory flag.
 */
package com.pellenia.pellenia.cart.models;

import android.os.Parcelable;

import java.math.BigDecimal;

public interface Warranty extends Parcelable {
    String getXid();

    String getCatalogId();

    String getCategory();

    int getCoveragePeriodInMonths();

    String getCoveragePeriodDescription();

    BigDecimal getPrice();

    String getPriceDescription();

    BigDecimal getListPrice();

    String getListPriceDescription();

    boolean isFactory();
}
