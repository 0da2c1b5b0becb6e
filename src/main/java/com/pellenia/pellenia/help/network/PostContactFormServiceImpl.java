/*
 * Retrofit-backed service that POSTs a ContactForm as the request body to "help/contacts". It
 * reports the outcome through the callback wrapper built by AbstractService.createCallback.
 */
package com.pellenia.pellenia.help.network;

import com.pellenia.pellenia.help.network.models.ContactForm;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostContactFormServiceImpl extends AbstractService implements PostContactFormService {

    private static final String LOG_TAG = PostContactFormServiceImpl.class.getSimpleName();

    private final PostContactFormServiceApi serviceApi;

    public PostContactFormServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostContactFormServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postContactForm(ContactForm contactForm, ServiceCallback<Void> callback) {

        // As with the FAQ request, the call is kept in the inherited field before enqueuing, and a
        // repeated post replaces the stored reference.
        this.call = serviceApi.postContactForm(contactForm);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String endPoint, String errorBody, int httpCode) {
        // Failures are logged from the endpoint and error body only; the HTTP code passed in goes
        // unused.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(endPoint, errorBody)));
    }

    private interface PostContactFormServiceApi {

        /**
         * Declaring Call<Void> tells Retrofit to ignore any response body on success.
         */
        @POST("help/contacts")
        Call<Void> postContactForm(@Body ContactForm contactForm);
    }
}
