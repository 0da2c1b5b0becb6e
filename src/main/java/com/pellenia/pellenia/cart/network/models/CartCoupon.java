/*
 * Gson model for the coupon applied to a cart, reporting its ids, validity, status, message and
 * BigDecimal discount.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartCoupon {

    @SerializedName("coupon_id")
    private String id;
    @SerializedName("coupon_readable_id")
    private String readableId;
    private Boolean valid;
    private String message;
    private String status;
    private BigDecimal discount;
    @SerializedName("discount_description")
    private String discountDescription;

    public String getId() {
        return id;
    }

    public String getReadableId() {
        return readableId;
    }

    /**
     * Null-safe unboxing: a missing valid key reads as false instead of throwing.
     */
    public boolean isValid() {
        return valid != null && valid;
    }

    /**
     * Only a status equal to USED, in any letter case, counts; null or any other value gives
     * false.
     */
    public boolean isUsed() {
        return "USED".equalsIgnoreCase(status);
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public String getMessage() {
        return message;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }
}
