/*
 * Groups cart items, a Summary and a CheckoutConfiguration passed in together. It also offers
 * null-safe shortcuts into the summary's checkout and cart data.
 */
package com.pellenia.pellenia.checkout.models.checkout;

import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.network.models.CheckoutConfiguration;
import com.pellenia.pellenia.cart.network.models.Summary;

import java.util.List;

public class UpdatedCartPrices {
    private final List<CartProduct> items;
    private final Summary summary;
    private CheckoutConfiguration checkoutConfiguration;

    public UpdatedCartPrices(List<CartProduct> items, Summary summary, CheckoutConfiguration checkoutConfiguration) {
        this.items = items;
        this.summary = summary;
        this.checkoutConfiguration = checkoutConfiguration;
    }

    public List<CartProduct> getItems() {
        return items;
    }

    public Summary getSummary() {
        return summary;
    }

    /**
     * Returns null instead of throwing when no Summary was given, and getCartSummary uses the same
     * guard. Callers must still null-check the result.
     */
    public Summary.Data getCheckoutSummary() {
        return summary != null ? summary.getCheckout() : null;
    }

    public Summary.Data getCartSummary() {
        return summary != null ? summary.getCart() : null;
    }

    public CheckoutConfiguration getCheckoutConfiguration() {
        return checkoutConfiguration;
    }
}
