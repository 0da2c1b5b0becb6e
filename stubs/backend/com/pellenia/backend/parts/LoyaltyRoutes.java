package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's loyalty part. */
public final class LoyaltyRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
