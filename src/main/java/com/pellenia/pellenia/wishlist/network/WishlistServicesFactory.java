/*
 * Single source of the three wishlist network services: get, add and remove.
 */
package com.pellenia.pellenia.wishlist.network;

public interface WishlistServicesFactory {
    GetWishlistService createGetWishlistService();

    AddToWishlistService createAddToWishlistService();

    RemoveFromWishlistService createRemoveFromWishlistService();
}
