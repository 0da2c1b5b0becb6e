package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's catalog part. */
public final class CatalogRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
