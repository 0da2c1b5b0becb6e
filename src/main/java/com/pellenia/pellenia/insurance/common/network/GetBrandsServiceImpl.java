/*
 * Fetches car brands through Retrofit: the constructor builds an API proxy with the inherited
 * insurance factory, and getBrands stores the resulting Call in the inherited call field before
 * enqueueing it behind a callback wrapped by createCallback. HTTP failures are reported as logged
 * exceptions under this class's tag.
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

public class GetBrandsServiceImpl extends AbstractService implements GetBrandsService {

    private static final String LOG_TAG = GetBrandsServiceImpl.class.getSimpleName();

    private final GetBrandsServiceApi serviceApi;

    public GetBrandsServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(GetBrandsServiceApi.class, configurator);
    }

    @Override
    public void getBrands(String modelYear, ServiceCallback<ItemsContainer<Item>> callback) {
        // Assigning the inherited call field keeps only the latest request reachable from this
        // instance.
        call = serviceApi.getBrands(modelYear);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The status code is not part of the logged message, only the URL and message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetBrandsServiceApi {

        /**
         * For example, getBrands("2018") requests insurances/v2/cars/brands?years=2018.
         */
        @GET("insurances/v2/cars/brands")
        Call<ItemsContainer<Item>> getBrands(@Query("years") String modelYear);
    }
}
