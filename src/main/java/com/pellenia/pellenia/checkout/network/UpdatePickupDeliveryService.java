/*
 * Saves a store-pickup choice for a cart by posting it to carts/{id}/delivery, then returns the
 * cart's updated prices. updatePickup combines the Pickup and the OptionPickup into an ApiPickup
 * body that holds a nested ApiPickupCalendar. It enqueues the request through the inherited
 * createCallback. Unlike the payment and shipping services, failures arrive as a ServiceErrorType
 * plus a String and are forwarded unchanged.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.cart.network.parsers.GetCartParser;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.models.checkout.network.Pickup;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UpdatePickupDeliveryService extends AbstractService {

    private static final String LOG_TAG = UpdatePickupDeliveryService.class.getSimpleName();

    /**
     * Retrofit implementation of ServiceApi, created once in the constructor from the
     * configurator.
     */
    private final ServiceApi serviceApi;

    public UpdatePickupDeliveryService(ServiceConfigurator configurator) {
        this.serviceApi = createService(ServiceApi.class, configurator);
    }

    public void updatePickup(String idCart, String idProvince, Pickup pickup,
                             OptionPickup optionPickup, final ServiceCallback<UpdatedCartPrices> callback) {

        // Builds the body before enqueueing, so a null pickup or optionPickup throws here on the
        // calling thread. Each request also overwrites the inherited call field.
        call = serviceApi.updatePickup(idCart, createApiPickup(idProvince, pickup, optionPickup));

        call.enqueue(createCallback(new ServiceCallback<Cart>() {

            @Override
            public void onSuccess(Cart cart) {
                UpdatedCartPrices updatePrices = GetCartParser.convertToUpdatedCartPrices(cart);
                // A null conversion result is logged, but null is still delivered to onSuccess, so
                // callers must handle it.
                if (updatePrices == null) {
                    Logger.exception(LOG_TAG, new RuntimeException("Cannot get updated updatedCartPrices prices"));
                }
                callback.onSuccess(updatePrices);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String error) {
                // Pass-through: the error type and message reach the caller exactly as received.
                callback.onFailure(errorType, error);
            }
        }));
    }

    /**
     * The value updatePickup receives as idProvince arrives here as idCity and is sent under
     * city_id. The delivery type comes from pickup.isDeferred(): true gives PICKUP_DEFERRED and
     * false gives PICKUP.
     */
    private ApiPickup createApiPickup(String idCity, Pickup pickup, OptionPickup optionPickup) {
        final String deliveryType = pickup.isDeferred() ? "PICKUP_DEFERRED" : "PICKUP";
        final ApiPickupCalendar apiCalendar = createApiCalendar(pickup, optionPickup);

        return new ApiPickup(
                deliveryType,
                idCity,
                pickup.getStoreId(),
                apiCalendar,
                optionPickup.getFulfillmentResponse()
        );
    }


    /**
     * The deferred date is read from optionPickup rather than pickup. When
     * optionPickup.isDeferred() is false, the date is null and only the cost is carried.
     */
    private ApiPickupCalendar createApiCalendar(Pickup pickup, OptionPickup optionPickup) {
        return new ApiPickupCalendar(optionPickup.isDeferred() ? optionPickup.getDate() : null, optionPickup.getCost());
    }

    @Override
    protected void logHttpFailure(String api, String message, int httpStatus) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(api, message)));
    }

    /**
     * Top-level JSON body for a pickup. Gson uses the SerializedName keys, and calendar keeps its
     * field name.
     */
    private static class ApiPickup {

        @SerializedName("delivery_type")
        private String deliveryType;

        @SerializedName("city_id")
        private String cityId;

        @SerializedName("store_id")
        private String storeId;

        private ApiPickupCalendar calendar;

        @SerializedName("fulfillment_response")
        private String fulfillmentResponse;

        private ApiPickup(String deliveryType, String idCity, String storeId, ApiPickupCalendar calendar, String fulfillmentResponse) {
            this.deliveryType = deliveryType;
            this.cityId = idCity;
            this.storeId = storeId;
            this.calendar = calendar;
            this.fulfillmentResponse = fulfillmentResponse;
        }

    }

    private static class ApiPickupCalendar {

        /**
         * Every pickup calendar is sent with id "0", because the constructor never sets this
         * field.
         */
        private String id = "0";

        private BigDecimal cost;

        /**
         * Null unless the chosen option is deferred. How the Date is formatted in JSON depends on
         * the Gson setup in the base service.
         */
        @SerializedName("date_deferred_pickup")
        private Date dateDeferredPickup;

        private ApiPickupCalendar(Date dateDeferredPickup, BigDecimal cost) {
            this.cost = cost;
            this.dateDeferredPickup = dateDeferredPickup;
        }
    }

    private interface ServiceApi {

        /**
         * Same path as the shipping service's endpoint, but this one sends the pickup-shaped body.
         */
        @POST("carts/{id}/delivery")
        Call<Cart> updatePickup(@Path("id") String idCart, @Body ApiPickup apiPickup);
    }

}
