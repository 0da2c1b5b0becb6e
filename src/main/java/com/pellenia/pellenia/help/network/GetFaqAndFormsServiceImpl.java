/*
 * Retrofit-backed service that sends GET "help" relative to the setup given by the
 * ServiceConfigurator. It hands the response to the callback wrapper built by
 * AbstractService.createCallback.
 */
package com.pellenia.pellenia.help.network;

import com.pellenia.pellenia.help.network.models.HelpContainer;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetFaqAndFormsServiceImpl extends AbstractService implements GetFaqAndFormsService {

    private static final String LOG_TAG = GetFaqAndFormsServiceImpl.class.getSimpleName();

    private final GetFaqAndFormsServiceApi serviceApi;

    public GetFaqAndFormsServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetFaqAndFormsServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getFaqAndForms(ServiceCallback<HelpContainer> callback) {

        // The call is stored in the inherited field before it is enqueued, so the base class can
        // reach the in-flight request. A second request overwrites the earlier reference.
        this.call = serviceApi.getHelp();
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String endPoint, String errorBody, int httpCode) {
        // HTTP failures are logged as an exception built from the endpoint and error body; the
        // status code is not part of the message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(endPoint, errorBody)));
    }

    private interface GetFaqAndFormsServiceApi {

        @GET("help")
        Call<HelpContainer> getHelp();
    }
}
