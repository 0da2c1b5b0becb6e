/*
 * Sets the AirlinesPlus code on a cart with a PUT to carts/{cartId}/aerolineasplus, sending the
 * code in a one-field JSON body. The updated Cart reaches the caller as a ShoppingCart through a
 * GetShoppingCartCallback. The call is held in the inherited call field and enqueued
 * asynchronously.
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
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class UpdateAirlinesPlusCodeService extends AbstractService {

    private static final String LOG_TAG = UpdateAirlinesPlusCodeService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public UpdateAirlinesPlusCodeService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void updateAirlinesPlusCode(String cartId, String code, ServiceCallback<ShoppingCart> callback) {
        call = serviceApi.updateCode(cartId, new ApiCode(code));
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // The uri and failure text are logged; the response code is not.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @PUT("carts/{cartId}/aerolineasplus")
        Call<Cart> updateCode(@Path("cartId") String cartId, @Body ApiCode body);
    }

    private static class ApiCode {

        private String code;

        private ApiCode(String code) {
            this.code = code;
        }
    }
}
