/*
 * Carries the cart's product quantity bounds and the account coupons on offer, as parsed by Gson
 * from cart_configuration.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartConfiguration {

    @SerializedName("max_product_quantity")
    private Integer maxProductQuantity;
    @SerializedName("min_product_quantity")
    private Integer minProductQuantity;
    private List<CartAccountCoupon> coupons;

    public Integer getMinProductQuantity() {
        return minProductQuantity;
    }

    public Integer getMaxProductQuantity() {
        return maxProductQuantity;
    }

    /**
     * Returned as stored, without the safeList wrapping that Cart uses, so this is null when the
     * coupons key is absent.
     */
    public List<CartAccountCoupon> getCoupons() {
        return coupons;
    }
}
