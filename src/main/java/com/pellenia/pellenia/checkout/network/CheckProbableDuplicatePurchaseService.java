/*
 * Asks the server whether a cart looks like a repeat of an earlier purchase and gives the caller a
 * DuplicatedPurchase. checkDuplicatedPurchase issues GET carts/{cartId}/duplicated through the
 * Retrofit ServiceApi, stores the call in the inherited call field, and adapts the decoded
 * ApiResponse in its own callback. HTTP 404 failures are not logged, while every other status code
 * is.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.checkout.DuplicatedPurchase;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class CheckProbableDuplicatePurchaseService extends AbstractService {

    private static final String LOG_TAG = CheckProbableDuplicatePurchaseService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public CheckProbableDuplicatePurchaseService(final ServiceConfigurator configurator) {
        this.serviceApi = createService(ServiceApi.class, configurator);
    }

    public void checkDuplicatedPurchase(final String cartId, final ServiceCallback<DuplicatedPurchase> callback) {
        // Each call replaces the inherited call reference with the new request.
        call = serviceApi.checkDuplicate(cartId);
        call.enqueue(createCallback(new ServiceCallback<ApiResponse>() {

            @Override
            public void onSuccess(final ApiResponse object) {
                // All three fields are required. A null body or any empty field is reported as
                // ServiceErrorType.UNKNOWN with a null message, so a partial answer never reaches
                // the caller as a success.
                if (object == null
                    || StringUtils.isEmpty(object.cartId)
                    || StringUtils.isEmpty(object.dateDescription)
                    || StringUtils.isEmpty(object.email)) {
                    callback.onFailure(ServiceErrorType.UNKNOWN, null);
                    return;
                }

                callback.onSuccess(new DuplicatedPurchase(object.cartId, object.dateDescription, object.email));
            }

            @Override
            public void onFailure(final ServiceErrorType errorType, final String errorMessage) {
                // Transport and HTTP errors are forwarded to the caller unchanged.
                callback.onFailure(errorType, errorMessage);
            }
        }));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorMessage, int statusCode) {
        switch (statusCode) {
            case 404:
                // Not found is not reported
                break;

            default:
                Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, errorMessage)));
                break;
        }
    }

//region ENDPOINT
    private interface ServiceApi {

        @GET("carts/{cartId}/duplicated")
        Call<ApiResponse> checkDuplicate(@Path("cartId") final String cartId);
    }
//endregion

//region API RESPONSE MODEL
    private static class ApiResponse {

        @SerializedName("cart_id")
        private String cartId;

        @SerializedName("date_description")
        private String dateDescription;

        private String email;
    }
//endregion
}
