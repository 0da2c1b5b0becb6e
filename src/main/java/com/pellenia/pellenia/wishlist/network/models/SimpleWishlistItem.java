/*
 * Immutable holder for a single xid, fixed at construction with no accessors.
 */
package com.pellenia.pellenia.wishlist.network.models;

public class SimpleWishlistItem {
    private final String xid;

    public SimpleWishlistItem(String xid) {
        this.xid = xid;
    }
}
