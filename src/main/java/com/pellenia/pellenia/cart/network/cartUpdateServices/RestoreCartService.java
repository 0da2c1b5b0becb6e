/*
 * Restores a cart by POSTing to carts/{cartId}/restore and delivers the returned Cart to the
 * caller as a ShoppingCart through a GetShoppingCartCallback. createApiBody adds the sale source
 * and platform fixed at construction to each request, alongside the cart and session ids. The call
 * is stored in the inherited call field and enqueued asynchronously, so the callback fires after
 * restore returns.
 */
package com.pellenia.pellenia.cart.network.cartUpdateServices;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.cartStartServices.GetShoppingCartCallback;
import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RestoreCartService extends AbstractService {

    private static final String LOG_TAG = RestoreCartService.class.getSimpleName();

    private final String saleSource;
    private final String sourcePlatform;

    private final ServiceApi serviceApi;

    public RestoreCartService(ServiceConfigurator configurator, String saleSource, String sourcePlatform) {
        serviceApi = createService(ServiceApi.class, configurator);
        this.saleSource = saleSource;
        this.sourcePlatform = sourcePlatform;
    }

    public void restore(String cartId, String sessionId, ServiceCallback<ShoppingCart> callback) {
        // The cart id travels twice, in the URL path and again as cart_id in the body, so both
        // always carry the same value.
        call = serviceApi.restore(cartId, createApiBody(cartId, sessionId));
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    /**
     * Builds a fresh body per request; only cartId and sessionId vary between calls, and the other
     * two fields come from this instance.
     */
    private ApiRestore createApiBody(String cartId, String sessionId) {
        return new ApiRestore(cartId, sessionId, saleSource, sourcePlatform);
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // Only the uri and failure text reach the log; the response code is dropped.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @POST("carts/{cartId}/restore")
        Call<Cart> restore(@Path("cartId") String cartId, @Body ApiRestore body);
    }

    private static class ApiRestore {

        @SerializedName("cart_id")
        private String cartId;

        @SerializedName("session_id")
        private String sessionId;

        @SerializedName("sale_source")
        private String saleSource;

        @SerializedName("source_platform")
        private String sourcePlatform;

        private ApiRestore(String cartId, String sessionId, String saleSource, String sourcePlatform) {
            this.cartId = cartId;
            this.sessionId = sessionId;
            this.saleSource = saleSource;
            this.sourcePlatform = sourcePlatform;
        }
    }

}
