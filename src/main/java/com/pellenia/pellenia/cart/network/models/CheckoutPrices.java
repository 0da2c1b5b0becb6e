/*
 * Holds the checkout-level amounts as BigDecimal, adding surcharge and delivery subtotals to the
 * product, warranty and discount subtotals that CartPrices also has. Gson parses each one into
 * BigDecimal, so the decimal digits come through unchanged.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CheckoutPrices {
    @SerializedName("products_subtotal")
    private BigDecimal productsSubtotal;
    @SerializedName("warranties_subtotal")
    private BigDecimal warrantiesSubtotal;
    @SerializedName("discounts_subtotal")
    private BigDecimal discountsSubtotal;
    @SerializedName("surcharge_subtotal")
    private BigDecimal surchargeSubtotal;
    @SerializedName("delivery_subtotal")
    private BigDecimal deliverySubtotal;
    @SerializedName("checkout_total")
    private BigDecimal checkoutTotal;

    /**
     * Read straight from checkout_total rather than recomputed from the subtotals; this getter and
     * the others return null when their key is missing.
     */
    public BigDecimal getCheckoutTotal() {
        return checkoutTotal;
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

    public BigDecimal getSurchargeSubtotal() {
        return surchargeSubtotal;
    }

    public BigDecimal getDeliverySubtotal() {
        return deliverySubtotal;
    }
}
