package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's home-offers part. */
public final class HomeOffersRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
