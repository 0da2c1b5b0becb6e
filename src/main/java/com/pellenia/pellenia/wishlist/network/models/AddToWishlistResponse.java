/*
 * Response body for adding to the wishlist, exposing only its Meta.
 */
package com.pellenia.pellenia.wishlist.network.models;

import com.pellenia.pellenia.models.Meta;

public class AddToWishlistResponse {
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }
}
