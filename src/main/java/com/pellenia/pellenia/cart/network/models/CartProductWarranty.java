/*
 * Gson model for one warranty option on a cart product, carrying its price and list price both as
 * BigDecimal and as display strings, plus the coverage period as text and in months.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartProductWarranty {

    private String id;
    private String description;
    /**
     * price and priceDescription come from separate keys; nothing here checks that the text
     * matches the number.
     */
    private BigDecimal price;
    @SerializedName("price_description")
    private String priceDescription;
    @SerializedName("list_price")
    private BigDecimal listPrice;
    @SerializedName("list_price_description")
    private String listPriceDescription;
    @SerializedName("coverage_period")
    private String coveragePeriod;
    /**
     * Boxed, so a missing coverage_period_in_months stays null, and getCoveragePeriodInMonths
     * returns that null as it is.
     */
    @SerializedName("coverage_period_in_months")
    private Integer coveragePeriodMonths;
    private String catalogId;
    private Boolean factory;
    private String category;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public String getListPriceDescription() {
        return listPriceDescription;
    }

    public String getCoveragePeriod() {
        return coveragePeriod;
    }

    public Integer getCoveragePeriodInMonths() {
        return coveragePeriodMonths;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * A missing factory key reads as false instead of throwing on unboxing.
     */
    public boolean isFactory() {
        return factory != null && factory;
    }
}
