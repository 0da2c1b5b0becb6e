package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's product-detail part. */
public final class ProductDetailRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
