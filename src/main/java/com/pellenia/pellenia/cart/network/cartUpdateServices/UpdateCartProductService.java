/*
 * Changes the quantity and warranty of one product in a cart with a PUT to carts/{id}/products.
 * The product is named in the body rather than the path. The updated Cart is delivered as a
 * ShoppingCart through a GetShoppingCartCallback, and the request is stored in the inherited call
 * field and enqueued asynchronously.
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
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class UpdateCartProductService extends AbstractService {

    private static final String LOG_TAG = UpdateCartProductService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public UpdateCartProductService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void updateProduct(String cartId, String productId, int newQuantity, String warrantyXid, ServiceCallback<ShoppingCart> callback) {
        // newQuantity and warrantyXid are passed through unchecked, so a zero, negative or null
        // value goes into the request body as given.
        call = serviceApi.updateProduct(cartId, new ApiUpdate(productId, newQuantity, warrantyXid));
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // Logs only the uri and failure text; the response code is not included.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @PUT("carts/{id}/products")
        Call<Cart> updateProduct(@Path("id") String cartId, @Body ApiUpdate body);
    }

    private static class ApiUpdate {

        @SerializedName("product_id")
        private String productId;

        private int quantity;

        @SerializedName("warranty_id")
        private String warrantyXid;

        private ApiUpdate(String productId, int quantity, String warrantyXid) {
            this.productId = productId;
            this.quantity = quantity;
            this.warrantyXid = warrantyXid;
        }
    }


}
