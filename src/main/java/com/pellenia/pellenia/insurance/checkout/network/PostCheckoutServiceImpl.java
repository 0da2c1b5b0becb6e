/*
 * Submits a checkout by POSTing the Checkout body to insurances/cars/actions/payment and adapts
 * the result to the caller's two-sided callback. The Retrofit interface is built once in the
 * constructor, along with a localized network error message read from resources. Each request goes
 * through an InsuranceCallback that receives that message. Its response hook forwards the body,
 * and its failure hook forwards the decoded ApiError.
 */
package com.pellenia.pellenia.insurance.checkout.network;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.checkout.network.models.Checkout;
import com.pellenia.pellenia.insurance.checkout.network.models.PostCheckoutResponse;
import com.pellenia.pellenia.insurance.common.network.InsuranceCallback;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostCheckoutServiceImpl extends AbstractService implements PostCheckoutService {

    private static final String LOG_TAG = PostCheckoutServiceImpl.class.getSimpleName();
    private final PostCheckoutServiceApi serviceApi;
    private final String networkErrorMessage;

    public PostCheckoutServiceImpl(Context context, ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(PostCheckoutServiceApi.class, configurator);
        // The text is resolved once here because the Context itself is not kept after
        // construction.
        networkErrorMessage = context.getString(R.string.insurance_network_error);
    }

    @Override
    public void postCheckout(Checkout checkout, final ServiceWithErrorCallback<PostCheckoutResponse, ApiError> callback) {
        call = serviceApi.postCheckout(checkout);
        call.enqueue(createCallback(new InsuranceCallback<PostCheckoutResponse>(networkErrorMessage) {
            @Override
            public void onResponse(Call<PostCheckoutResponse> call, Response<PostCheckoutResponse> response) {
                // The body is passed to the caller unchanged, with no mapping in this layer.
                callback.onSuccess(response.body());
            }

            @Override
            public void failure(ApiError error, Response response) {
                // The caller gets the service error type taken from the ApiError together with the
                // full error object.
                callback.onFailure(error.getServiceErrorType(), error);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // As with metadata loading, the status code is left out of the logged exception message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface PostCheckoutServiceApi {
        @POST("insurances/cars/actions/payment")
        Call<PostCheckoutResponse> postCheckout(@Body Checkout checkout);
    }
}
