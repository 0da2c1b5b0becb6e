/*
 * Holds the cart's allowed product quantity range, fixed at construction, and the coupon list as
 * passed in. getCoupons returns that same list object, so changes made through it are shared.
 */
package com.pellenia.pellenia.cart.models;

import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;

import java.util.List;

/**
 * Cart configuration.
 */
public class CartConfiguration {

    /**
     * Bounds are stored as passed in; the constructor does not check that min is at most max.
     */
    private final int minProductQuantity;
    private final int maxProductQuantity;
    private List<CartConfigurationCoupon> coupons;

    public CartConfiguration(int minProductQuantity, int maxProductQuantity, List<CartConfigurationCoupon> coupons) {
        this.minProductQuantity = minProductQuantity;
        this.maxProductQuantity = maxProductQuantity;
        this.coupons = coupons;
    }

    public int getMinProductQuantity() {
        return minProductQuantity;
    }

    public int getMaxProductQuantity() {
        return maxProductQuantity;
    }

    public List<CartConfigurationCoupon> getCoupons() {
        return coupons;
    }

}
