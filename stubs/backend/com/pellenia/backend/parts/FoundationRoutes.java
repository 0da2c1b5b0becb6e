package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's foundation part. */
public final class FoundationRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
