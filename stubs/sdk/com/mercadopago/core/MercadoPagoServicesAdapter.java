/*
 * Stand-in for the MercadoPago SDK's MercadoPagoServicesAdapter: not served, and the real one
 * tokenizes cards on MercadoPago's servers. A card token is billing, so here it is declined: the
 * callback's failure is told on the main thread. Only test code (src/test) may set
 * approvedForTests, to get a generated token instead; the app never sets it.
 */
package com.mercadopago.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mercadopago.callbacks.Callback;
import com.mercadopago.model.ApiException;
import com.mercadopago.model.CardToken;
import com.mercadopago.model.Token;

import java.util.UUID;

public class MercadoPagoServicesAdapter {

    /** Set only by tests: card tokens are then approved. */
    public static volatile boolean approvedForTests = false;

    private MercadoPagoServicesAdapter() {
    }

    public void createToken(CardToken cardToken, final Callback<Token> callback) {
        final boolean approved = approvedForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (approved) {
                    callback.success(new Token(UUID.randomUUID().toString().replace("-", "")));
                } else {
                    callback.failure(new ApiException("La tarjeta fue rechazada.", "card_declined"));
                }
            }
        });
    }

    public static class Builder {

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            return this;
        }

        public MercadoPagoServicesAdapter build() {
            return new MercadoPagoServicesAdapter();
        }
    }
}
