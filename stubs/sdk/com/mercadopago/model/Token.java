/* Stand-in for the MercadoPago SDK's card Token (see core/MercadoPagoServicesAdapter.java: not served, needs MercadoPago's servers). */
package com.mercadopago.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
