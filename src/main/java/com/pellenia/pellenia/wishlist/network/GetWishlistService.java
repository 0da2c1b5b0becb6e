/*
 * Contract for fetching the wishlist as an ItemsContainer through a callback, either whole or
 * limited to given xids and ordered with expired items last, and stoppable as a Stoppable.
 */
package com.pellenia.pellenia.wishlist.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import java.util.List;

public interface GetWishlistService extends Stoppable {
    void getWishlistFilteredAndSortedByExpiredLast(List<String> listXids,
                                                   ServiceCallback<ItemsContainer<WishlistItem>> callback);

    void getWishlist(ServiceCallback<ItemsContainer<WishlistItem>> callback);
}
