/*
 * Holds the four cart-level amounts, which Gson parses as BigDecimal so the JSON's decimal digits
 * are kept exactly rather than rounded through double.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartPrices {

    @SerializedName("products_subtotal")
    private BigDecimal productsSubtotal;
    @SerializedName("warranties_subtotal")
    private BigDecimal warrantiesSubtotal;
    @SerializedName("discounts_subtotal")
    private BigDecimal discountsSubtotal;
    @SerializedName("cart_total")
    private BigDecimal cartTotal;

    /**
     * Each getter returns null when its key is missing; no total is computed from the subtotals
     * here.
     */
    public BigDecimal getCartTotal() {
        return cartTotal;
    }

    public BigDecimal getProductsSubtotal() {
        return productsSubtotal;
    }

    public BigDecimal getWarrantiesSubtotal() {
        return warrantiesSubtotal;
    }

    public BigDecimal getDiscountsSubtotal() {
        return discountsSubtotal;
    }
}
