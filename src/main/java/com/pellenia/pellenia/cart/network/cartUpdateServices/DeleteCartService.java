/*
 * Deletes a whole cart with a DELETE to carts/{id} and reports only success or failure to the
 * caller, since the endpoint returns Void.
 */
package com.pellenia.pellenia.cart.network.cartUpdateServices;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteCartService extends AbstractService {

    private static final String LOG_TAG = DeleteCartService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public DeleteCartService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void deleteCart(String cartId, ServiceCallback<Void> callback) {
        call = serviceApi.clearCart(cartId);
        // Unlike the product services, the caller's Void callback goes to createCallback directly,
        // with no GetShoppingCartCallback, because there is no cart body to hand back.
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // Logs the uri and failure text as an exception; the response code is left out.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @DELETE("carts/{id}")
        Call<Void> clearCart(@Path("id") String cartId);
    }
}
