/*
 * Holds checkout totals: the overall amount plus product, warranty, discount, surcharge and
 * delivery subtotals, all fixed at construction. Unlike CartPrices it is not Parcelable.
 */
package com.pellenia.pellenia.cart.models;

import java.math.BigDecimal;

public class CheckoutPrices {

    private final BigDecimal checkoutTotal;
    private final BigDecimal productsSubtotal;
    private final BigDecimal warrantiesSubtotal;
    private final BigDecimal discountsSubtotal;
    private final BigDecimal surchargeSubtotal;
    private final BigDecimal deliverySubtotal;

    /**
     * Zero total, products and warranties, but null discounts, surcharge and delivery subtotals,
     * so readers of those three getters must handle null.
     */
    public CheckoutPrices() {
        this(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null, null, null);
    }

    /**
     * Arguments map to fields in declared order. Nothing is validated or summed, so the total is
     * not checked against the subtotals.
     */
    public CheckoutPrices(BigDecimal checkoutTotal, BigDecimal productsSubtotal, BigDecimal warrantiesSubtotal,
                          BigDecimal discountsSubtotal, BigDecimal surchargeSubtotal, BigDecimal deliverySubtotal) {
        this.checkoutTotal = checkoutTotal;
        this.productsSubtotal = productsSubtotal;
        this.warrantiesSubtotal = warrantiesSubtotal;
        this.discountsSubtotal = discountsSubtotal;
        this.surchargeSubtotal = surchargeSubtotal;
        this.deliverySubtotal = deliverySubtotal;
    }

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
