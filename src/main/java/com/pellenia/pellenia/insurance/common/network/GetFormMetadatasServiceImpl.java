/*
 * Fetches form metadata through Retrofit: the constructor builds an API proxy with the inherited
 * insurance factory, and each request's Call is stored in the inherited call field, then enqueued
 * behind a callback wrapped by createCallback. HTTP failures become logged exceptions under this
 * class's tag.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.FormMetadatas;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetFormMetadatasServiceImpl extends AbstractService implements GetFormMetadatasService {

    private static final String LOG_TAG = GetFormMetadatasServiceImpl.class.getSimpleName();

    private final GetFormMetadatasServiceApi serviceApi;

    public GetFormMetadatasServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(GetFormMetadatasServiceApi.class, configurator);
    }

    @Override
    public void getFormMetadatas(ServiceCallback<FormMetadatas> callback) {
        // Storing the Call in the inherited field replaces any earlier one held by this instance.
        call = serviceApi.getFormMetadatas();
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Only the URL and message are formatted into the logged exception; the status code is
        // dropped.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetFormMetadatasServiceApi {

        @GET("insurances/v2/cars/metadatas")
        Call<FormMetadatas> getFormMetadatas();
    }
}
