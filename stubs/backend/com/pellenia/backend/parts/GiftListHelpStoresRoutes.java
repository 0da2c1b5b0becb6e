package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's giftlist-help-stores part. */
public final class GiftListHelpStoresRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
