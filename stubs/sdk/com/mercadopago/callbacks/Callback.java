/* Stand-in for the MercadoPago SDK's Callback (see core/MercadoPagoServicesAdapter.java: not served, needs MercadoPago's servers). */
package com.mercadopago.callbacks;

import com.mercadopago.model.ApiException;

public abstract class Callback<T> {

    public abstract void success(T result);

    public abstract void failure(ApiException apiException);
}
