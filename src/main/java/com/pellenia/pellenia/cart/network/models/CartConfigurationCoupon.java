/*
 * Value object built only through its constructor, carrying the same coupon details as
 * CartAccountCoupon except that the background color is an int rather than text. It has no
 * @SerializedName annotations and only getters, so its fields are set once at construction and
 * nothing in the class changes them afterwards.
 */
package com.pellenia.pellenia.cart.network.models;

public class CartConfigurationCoupon {


    private String id;
    private String readableId;
    private String imageUrl;
    private String discountDescription;
    private String discountCategory;
    private String validPeriod;
    /**
     * An int, so a caller building this from a CartAccountCoupon has to turn that coupon's String
     * color into an int first.
     */
    private int backgroundColor;

    public CartConfigurationCoupon(String id,
                                   String readableId,
                                   String imageUrl,
                                   String discountDescription,
                                   String discountCategory,
                                   String validPeriod,
                                   int backgroundColor) {
        this.id = id;
        this.readableId = readableId;
        this.imageUrl = imageUrl;
        this.discountDescription = discountDescription;
        this.discountCategory = discountCategory;
        this.validPeriod = validPeriod;
        this.backgroundColor = backgroundColor;
    }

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

    /**
     * Exposes validPeriod under a getter name that differs from CartAccountCoupon's
     * getValidPeriod.
     */
    public String getDiscountValidPeriod() {
        return validPeriod;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
