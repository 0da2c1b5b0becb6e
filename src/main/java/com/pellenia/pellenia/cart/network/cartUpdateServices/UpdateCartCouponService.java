/*
 * Applies a coupon to a cart by POSTing its id as coupon_id to carts/{cartId}/coupon. The updated
 * Cart comes back through a GetShoppingCartCallback wrapped around the caller's ShoppingCart
 * callback. Each call replaces the inherited call field and runs asynchronously.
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

public class UpdateCartCouponService extends AbstractService {

    private static final String LOG_TAG = UpdateCartCouponService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public UpdateCartCouponService(ServiceConfigurator configurator) {
        serviceApi = createService(ServiceApi.class, configurator);
    }

    public void updateCoupon(String cartId, String couponId, ServiceCallback<ShoppingCart> callback) {
        // Uses POST where the AirlinesPlus code update uses PUT; the coupon id goes in the body
        // and the cart id in the path.
        call = serviceApi.updateCoupon(cartId, new ApiCoupon(couponId));
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    @Override
    protected void logHttpFailure(String uri, String logMessage, int responseCode) {
        // Only the uri and failure text are logged; the response code is not included.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(uri, logMessage)));
    }

    private interface ServiceApi {

        @POST("carts/{cartId}/coupon")
        Call<Cart> updateCoupon(@Path("cartId") String cartId, @Body ApiCoupon body);
    }

    private static class ApiCoupon {

        @SerializedName("coupon_id")
        private String couponId;

        public ApiCoupon(String couponId) {
            this.couponId = couponId;
        }
    }
}
