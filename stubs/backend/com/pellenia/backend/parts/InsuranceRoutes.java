package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's insurance part. */
public final class InsuranceRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
