/*
 * Gson model for one coupon listed in the cart configuration, mapping each snake_case key to a
 * String field exposed through a getter. Every value, including valid_period and background_color,
 * stays as raw text, so any parsing is left to whoever reads it.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

public class CartAccountCoupon {

    private String id;
    @SerializedName("readable_id")
    private String readableId;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("discount_description")
    private String discountDescription;
    @SerializedName("discount_category")
    private String discountCategory;
    @SerializedName("valid_period")
    private String validPeriod;
    /**
     * Kept as a String here, while CartConfigurationCoupon stores its background color as an int.
     */
    @SerializedName("background_color")
    private String backgroundColor;

    public String getId() {
        return id;
    }

    public String getReadableId() {
        return readableId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public String getDiscountCategory() {
        return discountCategory;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
