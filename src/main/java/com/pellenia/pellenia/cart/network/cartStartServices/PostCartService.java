/*
 * Creates a cart on the server by POSTing the session id, together with the configured sale source
 * and source platform, to the carts endpoint. The Retrofit call is stored in the inherited call
 * field and enqueued asynchronously. The base class's createCallback wraps a
 * GetShoppingCartCallback, which turns the Cart response into a ShoppingCart for the caller.
 */
package com.pellenia.pellenia.cart.network.cartStartServices;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends network request to create a new cart for the given session.
 */
public class PostCartService extends AbstractService {
    private static final String LOG_TAG = PostCartService.class.getSimpleName();

    private final ServiceApi serviceApi;
    private final String saleSource;
    private final String sourcePlatform;

    public PostCartService(ServiceConfigurator configurator, String saleSource, String sourcePlatform) {
        this.serviceApi = createService(ServiceApi.class, configurator);
        this.saleSource = saleSource;
        this.sourcePlatform = sourcePlatform;
    }

    public void createCart(final String sessionId, final ServiceCallback<ShoppingCart> callback) {
        // Each invocation overwrites call, so the field holds only the latest request.
        call = serviceApi.createCart(new ApiCreateCart(sessionId, saleSource, sourcePlatform));
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    /**
     * Logs the URL and message only; the HTTP error code is not included.
     */
    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }


    private interface ServiceApi {
        @POST("carts")
        Call<Cart> createCart(@Body ApiCreateCart body);
    }

    private static class ApiCreateCart {
        @SerializedName("session_id") private String sessionId;
        @SerializedName("sale_source") private String saleSource;
        @SerializedName("source_platform") private String sourcePlatform;

        private ApiCreateCart(String sessionId, String saleSource, String sourcePlatform) {
            this.sessionId = sessionId;
            this.saleSource = saleSource;
            this.sourcePlatform = sourcePlatform;
        }
    }
}
