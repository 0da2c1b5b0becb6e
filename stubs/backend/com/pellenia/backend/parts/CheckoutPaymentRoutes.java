package com.pellenia.backend.parts;

import com.pellenia.backend.Backend;

/** Backend stand-in routes of the app's checkout-payment part. */
public final class CheckoutPaymentRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
    }
}
