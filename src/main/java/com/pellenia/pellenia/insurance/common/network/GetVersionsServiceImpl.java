/*
 * Fetches versions of a car model through Retrofit: the constructor builds an API proxy with the
 * inherited insurance factory, and getVersions places the model id in the URL path, stores the
 * Call in the inherited call field and enqueues it behind a callback wrapped by createCallback.
 * HTTP failures become logged exceptions under this class's tag.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetVersionsServiceImpl extends AbstractService implements GetVersionsService {

    private static final String LOG_TAG = GetVersionsServiceImpl.class.getSimpleName();

    private final GetVersionsServiceApi serviceApi;

    public GetVersionsServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(GetVersionsServiceApi.class, configurator);
    }

    @Override
    public void getVersions(String modelId, ServiceCallback<ItemsContainer<VehicleVersion>> callback) {
        // The inherited call field now refers to this request in place of any earlier one.
        call = serviceApi.getVersions(modelId);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Only the URL and message are formatted; the status code is not used.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetVersionsServiceApi {

        /**
         * The id is substituted into the path rather than sent as a query, e.g. getVersions("42")
         * requests insurances/v2/cars/models/42/versions.
         */
        @GET("insurances/v2/cars/models/{modelId}/versions")
        Call<ItemsContainer<VehicleVersion>> getVersions(@Path("modelId") String modelId);
    }
}
