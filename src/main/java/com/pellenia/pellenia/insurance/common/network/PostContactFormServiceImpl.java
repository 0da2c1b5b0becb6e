/*
 * Submits a contact form through Retrofit and reports the outcome to a two-sided callback. The
 * constructor builds the API proxy with the inherited insurance factory and reads the network
 * error text from resources once. Each submission stores its Call in the inherited call field and
 * enqueues an InsuranceCallback, wrapped by createCallback, which casts a successful body to the
 * response model or forwards the converted ApiError. HTTP failures are also logged under this
 * class's tag.
 */
package com.pellenia.pellenia.insurance.common.network;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.insurance.common.network.models.ContactForm;
import com.pellenia.pellenia.insurance.common.network.models.ContactFormApiResponse;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostContactFormServiceImpl extends AbstractService implements PostContactFormService {

    private static final String LOG_TAG = PostContactFormServiceImpl.class.getSimpleName();

    private final PostContactFormServiceApi serviceApi;
    /**
     * Passed to each InsuranceCallback, which uses it as the message when a failure is of kind
     * NETWORK.
     */
    private final String networkErrorMessage;

    public PostContactFormServiceImpl(Context context, ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(PostContactFormServiceApi.class, configurator);
        // Read once here, so every later submission through this instance uses the same text.
        this.networkErrorMessage = context.getString(R.string.insurance_network_error);
    }

    @Override
    public void postContactForm(ContactForm contactForm, final ServiceWithErrorCallback<ContactFormApiResponse, ApiError> callback) {
        // The inherited call field now holds this submission in place of any earlier one.
        call = serviceApi.postContactForm(contactForm);
        // Errors go through InsuranceCallback so that error bodies are parsed into ApiError before
        // reaching the caller.
        call.enqueue(createCallback(new InsuranceCallback<String>(networkErrorMessage) {

            @Override
            public void onResponse(Call call, Response response) {
                // The body is cast to the response model that the API declares and passed to the
                // caller as is.
                ContactFormApiResponse result = (ContactFormApiResponse) response.body();
                callback.onSuccess(result);
            }

            @Override
            public void failure(ApiError e, Response response) {
                // The caller gets the error type carried by the ApiError (NETWORK when there is no
                // connection).
                callback.onFailure(e.getServiceErrorType(), e);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The status code is not part of the logged message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface PostContactFormServiceApi {

        /**
         * The form object is sent as the request body of the POST.
         */
        @POST("insurances/v2/subscription")
        Call<ContactFormApiResponse> postContactForm(@Body ContactForm contactForm);

    }
}
