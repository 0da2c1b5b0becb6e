/*
 * Contract for adding one item, named by its xid string, to the wishlist, with the result
 * delivered through a callback rather than returned, and stoppable as a Stoppable.
 */
package com.pellenia.pellenia.wishlist.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;

public interface AddToWishlistService extends Stoppable {
    void addToWishlist(String xid, ServiceCallback<AddToWishlistResponse> callback);
}
