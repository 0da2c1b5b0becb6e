/*
 * Declares the wishlist operations the app calls: adding and removing items by xid, fetching the
 * whole wishlist, and fetching one narrowed to given xids with expired entries ordered last. Every
 * result comes back asynchronously through a RepositoryCallback, and remove callbacks carry Void,
 * so only success or failure matters.
 */
package com.pellenia.pellenia.wishlist.repositories;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import java.util.List;

public interface WishlistRepository extends Repository {

    /**
     * The plain and detail variants take the same arguments; in WishlistRepositoryImpl they differ
     * only in whether overlapping calls may run side by side.
     */
    void addToWishlist(@NonNull String xid, @NonNull RepositoryCallback<AddToWishlistResponse> callback);

    void detailAddToWishlist(@NonNull String xid, @NonNull RepositoryCallback<AddToWishlistResponse> callback);

    void getWishlist(@NonNull RepositoryCallback<ItemsContainer<WishlistItem>> callback);

    void getWishlistFilteredAndSortedByExpiredLast(@NonNull List<String> xids, @NonNull RepositoryCallback<ItemsContainer<WishlistItem>> callback);

    void removeFromWishlist(@NonNull String xid, @NonNull RepositoryCallback<Void> callback);

    void detailRemoveFromWishlist(@NonNull String xid, @NonNull RepositoryCallback<Void> callback);

}
