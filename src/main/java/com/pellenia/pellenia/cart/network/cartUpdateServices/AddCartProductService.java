/*
 * Sends one POST to carts/products that adds a product to a cart and returns the resulting cart to
 * the caller as a ShoppingCart. The constructor builds the Retrofit interface from the
 * configurator and fixes the sale source and platform that every request then carries. The public
 * entry point passes a null cart id to internalAdd. internalAdd packs all arguments into an
 * ApiAddToCart body, stores the call in the inherited call field and enqueues it asynchronously,
 * and the Cart response reaches the caller through a GetShoppingCartCallback wrapped around its
 * callback.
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

public class AddCartProductService extends AbstractService {

    private static final String LOG_TAG = AddCartProductService.class.getSimpleName();

    /**
     * Set once per instance and copied into every request body, so one service object always
     * reports the same sale source and platform.
     */
    private final String saleSource;
    private final String sourcePlatform;

    private final ServiceApi serviceApi;

    public AddCartProductService(ServiceConfigurator configurator, String saleSource, String sourcePlatform) {
        serviceApi = createService(ServiceApi.class, configurator);
        this.saleSource = saleSource;
        this.sourcePlatform = sourcePlatform;
    }

    public void createCartAndAddCartProduct(String sessionId, String productId, int quantity, String warrantyXid, String promotionId,
                                            ServiceCallback<ShoppingCart> callback) {
        // The cart id is always null on this path, so the request body carries no cart id, only
        // the session id and the product details.
        internalAdd(null, sessionId, productId, quantity, warrantyXid, promotionId, callback);
    }

    private void internalAdd(String cartId, String sessionId, String productId, int quantity, String warrantyXid, String promotionId,
                             ServiceCallback<ShoppingCart> callback) {

        ApiAddToCart body = new ApiAddToCart(cartId, sessionId, productId, quantity, warrantyXid, saleSource, sourcePlatform, promotionId);
        // Overwrites the inherited call field, so a second add on the same instance replaces the
        // reference to any call still in flight.
        call = serviceApi.addToCart(body);
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // Only the uri and message are formatted into the logged exception; the response code is
        // not included.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @POST("carts/products")
        Call<Cart> addToCart(@Body ApiAddToCart body);
    }

    private static class ApiAddToCart {

        @SerializedName("cart_id")
        private final String cartId;

        @SerializedName("session_id")
        private final String sessionId;

        @SerializedName("product_id")
        private String productId;

        private int quantity;

        @SerializedName("warranty_id")
        private String warrantyXid;

        @SerializedName("sale_source")
        private String saleSource;

        @SerializedName("source_platform")
        private String sourcePlatform;

        @SerializedName("promotion_id")
        private String promotionId;

        private ApiAddToCart(String cartId, String sessionId,
                             String productId, int quantity,
                             String warrantyXid, String saleSource,
                             String sourcePlatform, String promotionId) {
            this.cartId = cartId;
            this.sessionId = sessionId;
            this.productId = productId;
            this.quantity = quantity;
            this.warrantyXid = warrantyXid;
            this.saleSource = saleSource;
            this.sourcePlatform = sourcePlatform;
            this.promotionId = promotionId;
        }
    }


}
