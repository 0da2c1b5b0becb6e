/*
 * Removes one product from a cart with a DELETE to carts/{cartId}/products/{productId}, with both
 * ids filled into the path. The updated Cart comes back through a GetShoppingCartCallback wrapped
 * around the caller's ShoppingCart callback. The request is stored in the inherited call field and
 * enqueued asynchronously.
 */
package com.pellenia.pellenia.cart.network.cartUpdateServices;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.cartStartServices.GetShoppingCartCallback;
import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteCartProductService extends AbstractService {

    private static final String LOG_TAG = DeleteCartProductService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public DeleteCartProductService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void deleteProduct(String cartId, String productId, ServiceCallback<ShoppingCart> callback) {
        // Despite its name, updateProduct is the DELETE endpoint declared below, and no body is
        // sent.
        call = serviceApi.updateProduct(cartId, productId);
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // The response code is not part of the logged message, which carries only the uri and
        // failure text.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @DELETE("carts/{cartId}/products/{productId}")
        Call<Cart> updateProduct(@Path("cartId") String cartId, @Path("productId") String productId);
    }
}
