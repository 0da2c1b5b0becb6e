package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's checkout-delivery part. */
public final class CheckoutDeliveryRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
