/*
 * Holds the minimum and maximum quantity bounds that Gson fills from the min_quantity and
 * max_quantity JSON keys; both are boxed, so either stays null when its key is absent.
 */
package com.pellenia.pellenia.products.network.models;

import com.google.gson.annotations.SerializedName;

public class ProductSelectQuantity {

    @SerializedName("min_quantity")
    private Integer minQuantity;

    @SerializedName("max_quantity")
    private Integer maxQuantity;

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }
}
