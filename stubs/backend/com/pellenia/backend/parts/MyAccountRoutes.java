package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's myaccount part. */
public final class MyAccountRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
