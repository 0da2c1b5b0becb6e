package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's credit part. */
public final class CreditRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
