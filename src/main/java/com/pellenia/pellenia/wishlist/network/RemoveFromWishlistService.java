/*
 * Contract for removing one item, named by its xid, from the wishlist, with no result body and
 * stoppable as a Stoppable.
 */
package com.pellenia.pellenia.wishlist.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface RemoveFromWishlistService extends Stoppable {
    void removeFromWishlist(String xid, ServiceCallback<Void> callback);
}
