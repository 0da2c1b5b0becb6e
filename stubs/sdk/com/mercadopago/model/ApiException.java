/* Stand-in for the MercadoPago SDK's ApiException, an error answer (see core/MercadoPagoServicesAdapter.java: not served, needs MercadoPago's servers). */
package com.mercadopago.model;

public class ApiException {

    private final String message;
    private final String error;

    public ApiException(String message, String error) {
        this.message = message;
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
