/*
 * Fetches car models for a brand through Retrofit: the constructor builds an API proxy with the
 * inherited insurance factory, and getModels stores the Call in the inherited call field, then
 * enqueues it behind a callback wrapped by createCallback. HTTP failures become logged exceptions
 * under this class's tag.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetModelsServiceImpl extends AbstractService implements GetModelsService {

    private static final String LOG_TAG = GetModelsServiceImpl.class.getSimpleName();

    private final GetModelsServiceApi serviceApi;

    public GetModelsServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(GetModelsServiceApi.class, configurator);
    }

    @Override
    public void getModels(String brandId, ServiceCallback<ItemsContainer<Item>> callback) {
        // Each call overwrites the inherited call field with the newest request.
        call = serviceApi.getModels(brandId);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The status code is not logged; only the URL and message are formatted.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetModelsServiceApi {

        /**
         * For example, getModels("7") requests insurances/v2/cars/models?brand_id=7.
         */
        @GET("insurances/v2/cars/models")
        Call<ItemsContainer<Item>> getModels(@Query("brand_id") String brandId);
    }
}
