/*
 * Posts customer data to a cart's credits endpoint through Retrofit and reports the outcome to a
 * ServiceCallback. The API proxy is built once in the constructor from the configurator. Each
 * request is stored in the inherited call field and enqueued through createCallback. A successful
 * body is converted by parsePayments into a CartPaymentOption, and a failure becomes a
 * ServiceErrorType with the reason read from the API error body when one can be parsed.
 */
package com.pellenia.pellenia.checkout;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.checkout.network.AbstractPaymentMethodsService;
import com.pellenia.pellenia.checkout.network.PostValidateUserService;
import com.pellenia.pellenia.checkout.network.callbacks.ApiError;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostValidateUserServiceImpl extends AbstractPaymentMethodsService implements PostValidateUserService {

    private static final String LOG_TAG = PostValidateUserServiceImpl.class.getSimpleName();

    private final validateUserApi api;

    public PostValidateUserServiceImpl(ServiceConfigurator serviceConfigurator) {
        api = createService(validateUserApi.class, serviceConfigurator);
    }

    @Override
    public void postValidateUserService(String cartID, CustomerData customerData, final ServiceCallback<CartPaymentOption> callback) {
        // Stored in the inherited call field rather than a local variable, so the base class can
        // reach the call in progress.
        call = api.postValidateUser(cartID, customerData);
        call.enqueue(createCallback(new Callback<ApiOption>() {
            @Override
            public void onResponse(Call<ApiOption> call, Response<ApiOption> response) {
                callback.onSuccess(PostValidateUserServiceImpl.this.parsePayments(response.body()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Relies on the throwable being a RetrofitException; its kind becomes the
                // ServiceErrorType.
                ServiceErrorType serviceErrorType = ServiceErrorType.from(((RetrofitException) t).getKind());
                String message;
                try {
                    // If the error body cannot be read as ApiError, or is missing, the throwable's
                    // own message is used.
                    message = ((RetrofitException) t).getErrorBodyAs(ApiError.class).getReason();
                } catch (Exception e) {
                    message = t.getMessage();
                }
                callback.onFailure(serviceErrorType, message);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Logs the URL and message as an exception. The status code is not part of the message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface validateUserApi {

        /**
         * cartId fills the {cartId} path segment, and the customer data is sent as the request
         * body.
         */
        @POST("carts/{cartId}/credits")
        Call<ApiOption> postValidateUser(@Path(value = "cartId") String cartId, @Body CustomerData creditsData);
    }

}
