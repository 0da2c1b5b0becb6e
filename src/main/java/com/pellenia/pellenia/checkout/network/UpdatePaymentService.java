/*
 * Sends the chosen payment method for a cart to the carts/{id}/payment endpoint and hands the
 * cart's updated prices back to the caller. updatePayment converts the PaymentMethod into the
 * private ApiPayment body, stores the Retrofit call in the inherited call field, and enqueues it
 * through the inherited createCallback. On a response, the returned Cart is converted into
 * UpdatedCartPrices with GetCartParser. On failure, the UpdateError and a mapped ServiceErrorType
 * go to the caller's onFailure.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.cart.network.parsers.GetCartParser;
import com.pellenia.pellenia.checkout.models.checkout.UpdatedCartPrices;
import com.pellenia.pellenia.checkout.network.callbacks.ApiError;
import com.pellenia.pellenia.checkout.network.callbacks.DefaultUpdateStepCallback;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateError;
import com.pellenia.pellenia.models.checkout.form.PaymentMethod;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UpdatePaymentService extends AbstractService {

    private static final String LOG_TAG = UpdatePaymentService.class.getSimpleName();

    /**
     * Retrofit implementation of ServiceApi, built once in the constructor by the inherited
     * createService from the given configurator.
     */
    private final ServiceApi serviceApi;

    /**
     * Passed to every DefaultUpdateStepCallback this service creates.
     */
    private final String networkErrorMessage;


    public UpdatePaymentService(ServiceConfigurator configurator, String networkErrorMessage) {
        serviceApi = createService(ServiceApi.class, configurator);
        this.networkErrorMessage = networkErrorMessage;
    }

    public void updatePayment(String idCart, PaymentMethod payment, final ServiceWithErrorCallback<UpdatedCartPrices, ApiError> callback) {
        // Each request overwrites the inherited call field, so it refers to the most recent
        // request only.
        call = serviceApi.updatePickup(idCart, createApiPayment(payment));

        call.enqueue(createCallback(new DefaultUpdateStepCallback<Cart>(networkErrorMessage) {

            @Override
            public void failure(UpdateError updatePickupError, RetrofitException.Kind kind) {
                // Converts the RetrofitException kind to a ServiceErrorType with
                // ServiceErrorType.from and forwards it together with the parsed UpdateError.
                callback.onFailure(ServiceErrorType.from(kind), updatePickupError);
            }

            @Override
            public void onResponse(Call<Cart> call, Response<Cart> response) {
                UpdatedCartPrices updatePrices = GetCartParser.convertToUpdatedCartPrices(response.body());
                // A null parse result is logged but still passed to onSuccess, so callers must
                // handle null prices.
                if (updatePrices == null) {
                    Logger.exception(LOG_TAG, new RuntimeException("Cannot get updated updatedCartPrices prices"));
                }
                callback.onSuccess(updatePrices);
            }

        }));
    }

    /**
     * Copies only the id and the two installment values, so paymentMethod must be non-null. The
     * redirect paths are set inside ApiPayment itself.
     */
    private ApiPayment createApiPayment(PaymentMethod paymentMethod) {
        return new ApiPayment(
                paymentMethod.getId(),
                paymentMethod.getInstallments(),
                paymentMethod.getGatewayInstallments());
    }


    @Override
    protected void logHttpFailure(String api, String message, int httpStatus) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(api, message)));
    }

    /**
     * JSON request body. Gson writes the SerializedName keys, and installments is written under
     * its field name.
     */
    private static class ApiPayment {

        @SerializedName("payment_method_id")
        private Long paymentMethodId;

        private Integer installments;

        @SerializedName("gateway_installments")
        private Integer gatewayInstallments;

        @SerializedName("url_ok")
        private String urlOk;

        @SerializedName("url_error")
        private String urlError;

        public ApiPayment(Long paymentMethodId, Integer installments, Integer gatewayInstallments) {
            this.paymentMethodId = paymentMethodId;
            this.installments = installments;
            this.gatewayInstallments = gatewayInstallments;
            // Fixed path values sent as url_ok and url_error on every payment update. No caller of
            // this class can change them.
            this.urlOk = "/compra/gracias";
            this.urlError = "/compra/rechazado";
        }
    }


    private interface ServiceApi {

        /**
         * Posts ApiPayment as the JSON body and expects the full Cart in the response.
         */
        @POST("carts/{id}/payment")
        Call<Cart> updatePickup(@Path("id") String idCart, @Body ApiPayment apiPickup);
    }

}
