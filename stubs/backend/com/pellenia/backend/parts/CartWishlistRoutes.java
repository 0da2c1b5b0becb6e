package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's cart-wishlist part. */
public final class CartWishlistRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
