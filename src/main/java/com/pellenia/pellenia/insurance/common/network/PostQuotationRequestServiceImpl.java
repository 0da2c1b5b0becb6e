/*
 * Requests a car insurance quote through Retrofit: the constructor builds an API proxy with the
 * inherited insurance factory, and getQuote sends the request object as a POST body, stores the
 * Call in the inherited call field and enqueues it behind a callback wrapped by createCallback.
 * HTTP failures become logged exceptions under this class's tag.
 */
package com.pellenia.pellenia.insurance.common.network;

import android.content.Context;

import com.pellenia.pellenia.insurance.common.network.models.QuoteRequest;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostQuotationRequestServiceImpl extends AbstractService implements PostQuotationRequestService {

    private static final String LOG_TAG = PostQuotationRequestServiceImpl.class.getSimpleName();

    private final PostQuotationRequestServiceApi serviceApi;

    public PostQuotationRequestServiceImpl(Context context, ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(PostQuotationRequestServiceApi.class, configurator);

    }

    @Override
    public void getQuote(QuoteRequest quoteRequest, ServiceCallback<QuoteResult> callback) {
        // Storing the Call in the inherited field replaces any earlier request held by this
        // instance.
        call = serviceApi.getQuote(quoteRequest);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Only the URL and message are formatted; the status code is left out.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface PostQuotationRequestServiceApi {

        /**
         * A POST whose body is the quote request; the response is read as the quote result.
         */
        @POST("insurances/v2/cars/request_quote")
        Call<QuoteResult> getQuote(@Body QuoteRequest quoteRequest);

    }
}
