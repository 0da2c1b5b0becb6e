/*
 * Wraps a boxed "value" flag; getValue reports false when the key was absent or null.
 */
package com.pellenia.pellenia.wishlist.network.models;

import com.google.gson.annotations.SerializedName;

public class IsInWishlistResult {
    @SerializedName("value")
    private Boolean value = null;

    public boolean getValue() {
        return value == null ? false : value;
    }
}
